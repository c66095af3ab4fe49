/*
 * Registers ScanServiceImpl as the provider for the ScanService interface name under the "scan"
 * group, and skips all work on a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.scan.ScanServiceImpl

class `ARouter$$Providers$$module_scan_zxing` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = ScanServiceImpl::class.java
    // The null parameter map, -1 and Int.MIN_VALUE match the values that every other entry here
    // passes.
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/scan/ScanService", "scan", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.ScanService"] = routeMeta
  }
}
