/*
 * Adds one provider entry in the "tts" group that maps the TtsService interface name to a
 * RouteMeta for TtsServiceImpl, unless the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.tts.TtsServiceImpl

class `ARouter$$Providers$$module_tts` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = TtsServiceImpl::class.java
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/tts/TtsService", "tts", null, -1, Int.MIN_VALUE)
    // Any entry already stored under this interface name is replaced by this put.
    providers["com.dravator.basic.common.service.TtsService"] = routeMeta
  }
}
