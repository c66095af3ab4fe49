/*
 * Registers a single provider in the "onelogin" group so that the OneLoginService interface name
 * maps to a RouteMeta for OneLoginServiceImpl, and a null map leaves nothing written.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.onelogin.OneLoginServiceImpl

class `ARouter$$Providers$$module_onelogin` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = OneLoginServiceImpl::class.java
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/onelogin/service/OneLoginService", "onelogin", null, -1, Int.MIN_VALUE)
    // A put into an existing key overwrites the earlier RouteMeta, so one interface name holds
    // only one implementation.
    providers["com.dravator.basic.common.service.OneLoginService"] = routeMeta
  }
}
