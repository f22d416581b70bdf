/*
 * Fills AutonymCertificateActivity's routed field mType from the int extra "type" of its launch
 * Intent. With no extra, a fresh activity keeps the default 0, which the activity treats as the
 * personal form.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the routed extra type into AutonymCertificateActivity.
 */
public class AutonymCertificateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AutonymCertificateActivity; any other object throws ClassCastException
    // here.
    AutonymCertificateActivity substitute = (AutonymCertificateActivity)target;
    // Falls back to the field's current value when the extra is missing.
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
  }
}
