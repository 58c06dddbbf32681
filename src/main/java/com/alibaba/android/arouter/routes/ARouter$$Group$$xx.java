/*
 * Registers the "xx" route group: loadInto puts a single activity entry into the atlas map it is
 * given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import yh.xx.chessmaster.activity.MainActivity;

public class ARouter$$Group$$xx implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Maps "/xx/mainActivity" to metadata for MainActivity as an activity destination in group
    // "xx"; the path stored in the metadata is the key in lower case.
    atlas.put("/xx/mainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/xx/mainactivity", "xx", null, -1, -2147483648));
  }
}
