/*
 * Adds one provider entry in the "payali" group, keyed by the PayAliService interface name and
 * pointing at AlipayServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.pay.ali.AlipayServiceImpl

class `ARouter$$Providers$$module_pay_ali` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    // Returns before building anything when no map is supplied.
    if (providers == null) {
      return
    }
    val targetClass = AlipayServiceImpl::class.java
    // The group "payali" matches the first segment of the path "/payali/PayAliService".
    val routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/payali/PayAliService", "payali", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.PayAliService"] = routeMeta
  }
}
