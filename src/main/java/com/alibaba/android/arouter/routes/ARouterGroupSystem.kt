/*
 * Registers the system location provider under the system group, so a router lookup by its path
 * yields the implementation class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.location.sys.SystemLocationServiceImpl

class `ARouter$$Group$$system` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        // With a null map nothing is registered and the call ends quietly.
        if (map == null) {
            return
        }
        map.put("/system/service/SystemLocationService", RouteMeta.build(RouteType.PROVIDER, SystemLocationServiceImpl::class.java, "/system/service/systemlocationservice", "system", null, -1, Int.MIN_VALUE))
    }
}
