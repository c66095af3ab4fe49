/*
 * Registers one provider under the onelogin group, so the path below resolves to
 * OneLoginServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.onelogin.OneLoginServiceImpl

/**
 * The 'onelogin' group that the module's root table names: the provider's @Route path.
 */
class `ARouter$$Group$$onelogin` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The key keeps its casing, while the meta's path is lower-cased, as in the other group
        // tables.
        map["/onelogin/service/OneLoginService"] = RouteMeta.build(RouteType.PROVIDER, OneLoginServiceImpl::class.java, "/onelogin/service/oneloginservice", "onelogin", null, -1, Int.MIN_VALUE)
    }
}
