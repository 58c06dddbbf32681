/*
 * Registers the "news" route group: loadInto puts a single entry into the atlas map it is given,
 * keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import yh.xx.chessmaster.fragment.NewsFragment;

public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Maps "/news/fragment" to metadata marking NewsFragment as a fragment destination in group
    // "news"; an existing entry under the same key is replaced.
    atlas.put("/news/fragment", RouteMeta.build(RouteType.FRAGMENT, NewsFragment.class, "/news/fragment", "news", null, -1, -2147483648));
  }
}
