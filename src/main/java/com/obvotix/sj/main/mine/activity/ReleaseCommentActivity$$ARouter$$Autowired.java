/*
 * Fills ReleaseCommentActivity's mCommentInfo from the launching intent's "commentInfo" string
 * extra when ARouter injection runs on that activity.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReleaseCommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ReleaseCommentActivity; any other object fails this cast.
    ReleaseCommentActivity substitute = (ReleaseCommentActivity)target;
    substitute.mCommentInfo = substitute.getIntent().getStringExtra("commentInfo");
  }
}
