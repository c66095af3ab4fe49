/*
 * Registers the text-to-speech provider in the tts group, mapping its route path to the
 * implementation class for router lookups.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.tts.TtsServiceImpl

class `ARouter$$Group$$tts` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }
        // Loading again into the same map just replaces this entry.
        map.put("/tts/TtsService", RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/ttsservice", "tts", null, -1, Int.MIN_VALUE))
    }
}
