/*
 * Copies three string extras of the launching intent into MapActivity's package-private fields.
 * BaseActivity.onCreate reaches this through ARouter's inject before initView, so MapActivity
 * already has the values when it fills in the address text.
 */
package com.obvotix.sj.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the routed extras address, latitude and longitude into MapActivity.
 */
public class MapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MapActivity, or the cast throws ClassCastException.
    MapActivity substitute = (MapActivity)target;
    // Each is null when its extra is missing.
    substitute.mAddress = substitute.getIntent().getStringExtra("address");
    substitute.mLatitude = substitute.getIntent().getStringExtra("latitude");
    substitute.mLongitude = substitute.getIntent().getStringExtra("longitude");
  }
}
