/*
 * Registers a single ARouter activity route, mapping the path /mcatch/login to LoginActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quaribex.mcatch.ui.login.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$mcatch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path, and the group string matches the key under which the root
    // class registers this group.
    atlas.put("/mcatch/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/mcatch/login", "mcatch", null, -1, Integer.MIN_VALUE));
  }
}
