/*
 * Called with the activity as target; any other object fails the cast with ClassCastException.
 * Both values are read with getIntExtra, so a missing extra leaves the field unchanged, 0 on a
 * fresh activity, which the activity treats as the all tab with no release tip.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the routed extras (type, release_num) into MineInviteInformationActivity.
 */
public class MineInviteInformationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineInviteInformationActivity substitute = (MineInviteInformationActivity)target;
    // Each falls back to the field's current value when the extra is missing.
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
    substitute.mReleaseNum = substitute.getIntent().getIntExtra("release_num", substitute.mReleaseNum);
  }
}
