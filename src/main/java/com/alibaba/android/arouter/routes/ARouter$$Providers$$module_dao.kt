/*
 * Registers four provider routes for the "dao" group by putting one RouteMeta per implementation
 * class into the caller's map. Each entry is keyed by the fully qualified name of a service
 * interface, while the path and group go inside the RouteMeta, so the map is searched by interface
 * name rather than by path.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.dao.appConfig.ConfigServiceImpl
import com.dravator.basic.dao.appConfig.IntegralStatisticServiceImpl
import com.dravator.basic.dao.appConfig.OtherStatisticServiceImpl
import com.dravator.basic.dao.appConfig.XYCloudCoinStatisticServiceImpl

class `ARouter$$Providers$$module_dao` : IProviderGroup {
  /**
   * Load providers into the given map.
   *
   * @param providers map to store providers.
   */
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    // A null map means there is nothing to fill, so the method returns without writing any entry.
    if (providers == null) {
      return
    }
    // The same two variables are reassigned for each of the four entries, and each RouteMeta is
    // stored before the next one replaces the reference.
    var targetClass: Class<*> = ConfigServiceImpl::class.java
    var routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/dao/ConfigService", "dao", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.ConfigService"] = routeMeta
    targetClass = IntegralStatisticServiceImpl::class.java
    routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/dao/statistic/IntegralStatisticsService", "dao", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.statistic.IntegralStatisticService"] = routeMeta
    targetClass = OtherStatisticServiceImpl::class.java
    routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/dao/statistic/OtherStatisticsService", "dao", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.statistic.OtherStatisticService"] = routeMeta
    targetClass = XYCloudCoinStatisticServiceImpl::class.java
    routeMeta = RouteMeta.build(RouteType.PROVIDER, targetClass, "/dao/statistic/XYCloudCoinStatisticService", "dao", null, -1, Int.MIN_VALUE)
    providers["com.dravator.basic.common.service.statistic.XYCloudCoinStatisticService"] = routeMeta
  }
}
