package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.pay.wx.WXPayServiceImpl

/**
 * The 'paywx' group that the module's root table names: the provider's @Route path.
 */
class `ARouter$$Group$$paywx` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        map["/paywx/PayWXService"] = RouteMeta.build(RouteType.PROVIDER, WXPayServiceImpl::class.java, "/paywx/paywxservice", "paywx", null, -1, Int.MIN_VALUE)
    }
}
