/*
 * Copies the "comment_info" intent extra into CommentDetailActivity.mCommentInfo; the target is
 * cast to that activity without a check.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentDetailActivity substitute = (CommentDetailActivity)target;
    // The extra is read as a string; if it is absent the field is null.
    substitute.mCommentInfo = substitute.getIntent().getStringExtra("comment_info");
  }
}
