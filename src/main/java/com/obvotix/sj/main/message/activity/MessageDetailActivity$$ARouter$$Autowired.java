/*
 * Fills MessageDetailActivity's messageType field from the launching Intent's "messageType" int
 * extra, keeping the field's current value when that extra is missing; inject expects a
 * MessageDetailActivity as its target.
 */
package com.obvotix.sj.main.message.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageDetailActivity substitute = (MessageDetailActivity)target;
    substitute.messageType = substitute.getIntent().getIntExtra("messageType", substitute.messageType);
  }
}
