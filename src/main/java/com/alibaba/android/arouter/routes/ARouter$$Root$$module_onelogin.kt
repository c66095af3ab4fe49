package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Provide groups of module 'onelogin'.
 */
class `ARouter$$Root$$module_onelogin` : IRouteRoot {
  /**
   * Load route groups into the given map.
   *
   * @param routes map to store route groups.
   */
  override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
    // A null map means the group is not registered, and nothing else happens.
    if (routes == null) {
      return
    }
    // The key "onelogin" must equal the group the one-login route passes to RouteMeta.build.
    routes["onelogin"] = `ARouter$$Group$$onelogin`::class.java
  }
}
