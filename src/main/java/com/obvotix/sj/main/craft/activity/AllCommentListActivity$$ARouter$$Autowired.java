/*
 * Injects route parameters into an AllCommentListActivity by copying its intent's "userId" string
 * extra into mUserId. It also fetches the serialization service from ARouter on each injection.
 * Passing any other target type throws ClassCastException at the cast.
 */
package com.obvotix.sj.main.craft.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllCommentListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllCommentListActivity substitute = (AllCommentListActivity)target;
    substitute.mUserId = substitute.getIntent().getStringExtra("userId");
  }
}
