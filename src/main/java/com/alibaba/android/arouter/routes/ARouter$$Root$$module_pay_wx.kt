package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Provide groups of module 'pay_wx'.
 */
class `ARouter$$Root$$module_pay_wx` : IRouteRoot {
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
    // The key is "paywx", matching the route's group, not the module name pay_wx.
    routes["paywx"] = `ARouter$$Group$$paywx`::class.java
  }
}
