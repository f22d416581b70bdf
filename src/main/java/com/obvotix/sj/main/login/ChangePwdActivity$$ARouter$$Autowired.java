/*
 * ARouter injector for ChangePwdActivity that sets isForget from the launching intent's "isForget"
 * boolean extra, keeping the field's current value when the extra is absent.
 */
package com.obvotix.sj.main.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangePwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangePwdActivity substitute = (ChangePwdActivity)target;
    // The cast assumes target is a ChangePwdActivity; any other object makes it throw
    // ClassCastException.
    substitute.isForget = substitute.getIntent().getBooleanExtra("isForget", substitute.isForget);
  }
}
