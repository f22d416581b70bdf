/*
 * Fills TakeTopActivity's two injectable fields from its launching Intent. When the extra is
 * absent, type keeps the field's current value, while employmentId becomes null.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakeTopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakeTopActivity substitute = (TakeTopActivity)target;
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
    substitute.mEmploymentId = substitute.getIntent().getStringExtra("employmentId");
  }
}
