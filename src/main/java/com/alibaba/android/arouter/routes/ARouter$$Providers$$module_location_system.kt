/*
 * Adds one provider entry in the "system" group that maps the SystemLocationService interface name
 * to SystemLocationServiceImpl, and returns early on a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.location.sys.SystemLocationServiceImpl

class `ARouter$$Providers$$module_location_system` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = SystemLocationServiceImpl::class.java
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/system/service/SystemLocationService", "system", null, -1, Int.MIN_VALUE)
    // The key is the interface name, not the route path, and a later put with the same key into
    // the same map replaces this entry.
    providers["com.dravator.basic.common.service.SystemLocationService"] = routeMeta
  }
}
