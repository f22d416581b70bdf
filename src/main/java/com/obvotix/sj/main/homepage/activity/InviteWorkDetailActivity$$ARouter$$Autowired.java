/*
 * When ARouter injects an InviteWorkDetailActivity, this looks up the SerializationService, casts
 * the target, and copies the "employmentId" string extra from the launching intent into its
 * mEmploymentId field.
 */
package com.obvotix.sj.main.homepage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InviteWorkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteWorkDetailActivity substitute = (InviteWorkDetailActivity)target;
    substitute.mEmploymentId = substitute.getIntent().getStringExtra("employmentId");
  }
}
