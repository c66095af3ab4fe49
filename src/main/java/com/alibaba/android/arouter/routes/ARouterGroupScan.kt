package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.scan.ScanServiceImpl

/**
 * The 'scan' group, which no root table names (registered by name at start): the provider's @Route path.
 */
class `ARouter$$Group$$scan` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        map["/scan/ScanService"] = RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl::class.java, "/scan/scanservice", "scan", null, -1, Int.MIN_VALUE)
    }
}
