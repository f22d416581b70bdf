/*
 * Copies the launching Intent's "inviteInfo" string and "edit" flag into
 * ReleaseRecruitmentActivity's fields when ARouter injects it. When the Intent has no "edit"
 * extra, edit keeps the value the activity already holds.
 */
package com.obvotix.sj.main.send.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReleaseRecruitmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseRecruitmentActivity substitute = (ReleaseRecruitmentActivity)target;
    substitute.mInviteInfo = substitute.getIntent().getStringExtra("inviteInfo");
    substitute.edit = substitute.getIntent().getBooleanExtra("edit", substitute.edit);
  }
}
