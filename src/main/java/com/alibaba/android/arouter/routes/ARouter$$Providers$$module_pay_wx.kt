/*
 * Adds one provider entry in the "paywx" group, keyed by the PayWXService interface name and
 * pointing at WXPayServiceImpl, and a null map leaves the method with no effect.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.pay.wx.WXPayServiceImpl

class `ARouter$$Providers$$module_pay_wx` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    val targetClass = WXPayServiceImpl::class.java
    // The group "paywx" is the first path segment of "/paywx/PayWXService".
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/paywx/PayWXService", "paywx", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.PayWXService"] = routeMeta
  }
}
