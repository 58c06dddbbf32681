/*
 * Registers the "square" route group: loadInto puts a single entry into the atlas map it is given,
 * keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import yh.xx.chessmaster.fragment.SquareFragment;

public class ARouter$$Group$$square implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Maps "/square/fragment" to metadata marking SquareFragment as a fragment destination in
    // group "square"; an existing entry under the same key is replaced.
    atlas.put("/square/fragment", RouteMeta.build(RouteType.FRAGMENT, SquareFragment.class, "/square/fragment", "square", null, -1, -2147483648));
  }
}
