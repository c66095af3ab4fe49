package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.pay.ali.AlipayServiceImpl

/**
 * The 'payali' group that the module's root table names: the provider's @Route path.
 */
class `ARouter$$Group$$payali` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        map["/payali/PayAliService"] = RouteMeta.build(RouteType.PROVIDER, AlipayServiceImpl::class.java, "/payali/payaliservice", "payali", null, -1, Int.MIN_VALUE)
    }
}
