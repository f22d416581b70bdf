/*
 * Fills the activity's modify field from the launching intent when ARouter injects it; target must
 * be a VocationalCertificateActivity, since it is cast without a check.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VocationalCertificateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VocationalCertificateActivity substitute = (VocationalCertificateActivity)target;
    // The field's current value is the default, so a missing "modify" extra leaves it unchanged.
    substitute.modify = substitute.getIntent().getBooleanExtra("modify", substitute.modify);
  }
}
