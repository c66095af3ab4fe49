/*
 * Registers SubscribeServiceImp as the provider for the SubscribeModuleService interface name in
 * the "subscribe" group, and a null map makes the call return at once.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.subscribe.service.SubscribeServiceImp

class `ARouter$$Providers$$module_subscribe` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = SubscribeServiceImp::class.java
    // The path's first segment matches the "subscribe" group, while its last part differs from the
    // key's interface name.
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/subscribe/mediaService", "subscribe", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.SubscribeModuleService"] = routeMeta
  }
}
