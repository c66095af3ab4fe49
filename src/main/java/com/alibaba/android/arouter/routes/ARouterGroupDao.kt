/*
 * Fills ARouter's route map for the dao group with four provider entries, each mapping its path to
 * an implementation class. RouteTables registers the module's root table, which puts this group in
 * ARouter's group index.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.dao.appConfig.ConfigServiceImpl
import com.dravator.basic.dao.appConfig.IntegralStatisticServiceImpl
import com.dravator.basic.dao.appConfig.OtherStatisticServiceImpl
import com.dravator.basic.dao.appConfig.XYCloudCoinStatisticServiceImpl

/**
 * The 'dao' group that ARouter$$Root$$module_dao names: the providers' @Route paths.
 */
class `ARouter$$Group$$dao` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        // A null map gets nothing, and loadInto returns without error.
        if (map == null) {
            return
        }
        // The map key keeps the @Route casing callers use, while the meta's path is lower-cased.
        // The trailing null, -1 and Int.MIN_VALUE fill RouteMeta.build's params, priority and
        // extra slots, the same in every entry.
        map["/dao/ConfigService"] = RouteMeta.build(RouteType.PROVIDER, ConfigServiceImpl::class.java, "/dao/configservice", "dao", null, -1, Int.MIN_VALUE)
        map["/dao/statistic/IntegralStatisticsService"] = RouteMeta.build(RouteType.PROVIDER, IntegralStatisticServiceImpl::class.java, "/dao/statistic/integralstatisticsservice", "dao", null, -1, Int.MIN_VALUE)
        map["/dao/statistic/OtherStatisticsService"] = RouteMeta.build(RouteType.PROVIDER, OtherStatisticServiceImpl::class.java, "/dao/statistic/otherstatisticsservice", "dao", null, -1, Int.MIN_VALUE)
        map["/dao/statistic/XYCloudCoinStatisticService"] = RouteMeta.build(RouteType.PROVIDER, XYCloudCoinStatisticServiceImpl::class.java, "/dao/statistic/xycloudcoinstatisticservice", "dao", null, -1, Int.MIN_VALUE)
    }
}
