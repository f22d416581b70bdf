/*
 * Copies the "invite_code" string extra from the launching Intent into mInviteCode of the target,
 * which is cast to InviteCodeActivity. It also fetches the SerializationService from ARouter.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InviteCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteCodeActivity substitute = (InviteCodeActivity)target;
    substitute.mInviteCode = substitute.getIntent().getStringExtra("invite_code");
  }
}
