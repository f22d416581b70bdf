/*
 * Copies the launching Intent's "type" and "list" extras into a TakeTopCityListActivity's fields.
 * The target must be that activity, or the cast throws.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakeTopCityListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TakeTopCityListActivity substitute = (TakeTopCityListActivity) target;
        // A missing type extra keeps the field's current value as the default.
        substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
        substitute.list = substitute.getIntent().getStringExtra("list");

    }
}
