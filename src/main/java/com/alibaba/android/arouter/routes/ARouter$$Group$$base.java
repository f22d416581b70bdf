/*
 * Registers the single route of the "base" group: path "/base/display_pics" opens
 * PicDisPlayActivity and declares two extras, "position" with code 3 and "ablums" with code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.ui.PicDisPlayActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/display_pics", RouteMeta.build(RouteType.ACTIVITY, PicDisPlayActivity.class, "/base/display_pics", "base", new HashMap<String, Integer>() {{put("position", 3); put("ablums", 8); }}, -1, -2147483648));
  }
}
