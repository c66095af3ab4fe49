package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Provide groups of module 'dao'.
 */
class `ARouter$$Root$$module_dao` : IRouteRoot {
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
    // The key must equal the group string the routes pass to RouteMeta.build, here "dao".
    routes["dao"] = `ARouter$$Group$$dao`::class.java
  }
}
