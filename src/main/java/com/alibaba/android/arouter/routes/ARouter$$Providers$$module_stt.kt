/*
 * Adds one provider entry in the "stt" group that maps the SttService interface name to
 * SpeechToTextImpl, and does nothing when handed a null map.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.stt.SpeechToTextImpl

class `ARouter$$Providers$$module_stt` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = SpeechToTextImpl::class.java
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/stt/SttService", "stt", null, -1, Int.MIN_VALUE)
    // The map key, not the "/stt/SttService" path, is what identifies this entry within the
    // providers map.
    providers["com.dravator.basic.common.service.SttService"] = routeMeta
  }
}
