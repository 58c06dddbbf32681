/*
 * Maps each of the three group names to the group class whose loadInto fills that group's path
 * entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each name here equals the group string that class stores in its own route metadata.
    routes.put("news", ARouter$$Group$$news.class);
    routes.put("square", ARouter$$Group$$square.class);
    routes.put("xx", ARouter$$Group$$xx.class);
  }
}
