/*
 * Fills the card screen's route parameter: inject looks up ARouter's SerializationService into a
 * field, casts the target to CraftsmanCardActivity, and copies its Intent's "userId" string extra
 * into userId.
 */
package com.obvotix.sj.main.craft.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CraftsmanCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CraftsmanCardActivity substitute = (CraftsmanCardActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
