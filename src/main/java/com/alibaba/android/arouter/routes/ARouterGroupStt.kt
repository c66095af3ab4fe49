/*
 * Registers the speech-to-text provider under the stt group, so the router can find its
 * implementation class by path.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.stt.SpeechToTextImpl

class `ARouter$$Group$$stt` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // The key keeps its mixed case, while the path stored in the metadata is lowercased.
        map.put("/stt/SttService", RouteMeta.build(RouteType.PROVIDER, SpeechToTextImpl::class.java, "/stt/sttservice", "stt", null, -1, Int.MIN_VALUE))
    }
}
