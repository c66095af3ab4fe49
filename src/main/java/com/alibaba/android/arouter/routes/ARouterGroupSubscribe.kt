package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.subscribe.activity.MediaDetailActivity
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity
import com.dravator.basic.subscribe.fragment.JiaXiuMediaFragment
import com.dravator.basic.subscribe.fragment.MediaFragment
import com.dravator.basic.subscribe.fragment.JiaXiuMediaNewsFragment
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment
import com.dravator.basic.subscribe.fragment.SubscribeNewsFragment
import com.dravator.basic.subscribe.service.SubscribeServiceImp

/**
 * Registers every route of the 'subscribe' group. Map keys are case-sensitive, and the path stored
 * in each RouteMeta is the key's lowercase form, so a renamed route must change both strings
 * together.
 */
class `ARouter$$Group$$subscribe` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        // With no map there is nowhere to register, so the call returns quietly and adds nothing.
        if (map == null) {
            return
        }
        // The map passed to build names the extras this route declares, each paired with an
        // integer type code, and null means none are declared.
        // put and indexed assignment do the same thing. A repeated key silently replaces the
        // earlier entry, so every path here must be unique.
        map["/subscribe/JiaXiuMediaFragment"] = RouteMeta.build(RouteType.FRAGMENT, JiaXiuMediaFragment::class.java, "/subscribe/jiaxiumediafragment", "subscribe", mapOf("code" to 8), -1, Int.MIN_VALUE)
        map["/subscribe/MediaDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, MediaDetailActivity::class.java, "/subscribe/mediadetailactivity", "subscribe", mapOf("sourceType" to 3, "mediaId" to 8), -1, Int.MIN_VALUE)
        map["/subscribe/MediaShortVideoListActivity"] = RouteMeta.build(RouteType.ACTIVITY, MediaShortVideoListActivity::class.java, "/subscribe/mediashortvideolistactivity", "subscribe", null, -1, Int.MIN_VALUE)
        // contentDetailActivity, a media article, is the news detail (MediaNewsDetailActivity in the first table).
        map["/subscribe/contentDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity::class.java, "/subscribe/contentdetailactivity", "subscribe", null, -1, Int.MIN_VALUE)
        // Keys under /subscribe/fragment/ still belong to group 'subscribe', since the group
        // follows only the first path segment.
        map["/subscribe/fragment/JiaXiuMediaNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, JiaXiuMediaNewsFragment::class.java, "/subscribe/fragment/jiaxiumedianewsfragment", "subscribe", mapOf("code" to 8, "type" to 3), -1, Int.MIN_VALUE)
        map["/subscribe/fragment/MediaNewsListFragment"] = RouteMeta.build(RouteType.FRAGMENT, MediaNewsListFragment::class.java, "/subscribe/fragment/medianewslistfragment", "subscribe", null, -1, Int.MIN_VALUE)
        map["/subscribe/fragment/SubscribeNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, SubscribeNewsFragment::class.java, "/subscribe/fragment/subscribenewsfragment", "subscribe", null, -1, Int.MIN_VALUE)
        // MediaFragment declares two extras, 'channel' and 'type', with different type codes, and
        // their names must match the target's fields exactly.
        map["/subscribe/mediaFragment"] = RouteMeta.build(RouteType.FRAGMENT, MediaFragment::class.java, "/subscribe/mediafragment", "subscribe", mapOf("channel" to 10, "type" to 3), -1, Int.MIN_VALUE)
        // The column's tabs of wemediaType 1 (0 hot, 1 followed) are MediaFragment's type lists.
        map["/subscribe/subscribeFragment"] = RouteMeta.build(RouteType.FRAGMENT, MediaFragment::class.java, "/subscribe/subscribefragment", "subscribe", mapOf("type" to 3), -1, Int.MIN_VALUE)
        // This is the only provider in this group: a service implementation rather than a screen
        // or fragment, reached through the same path table.
        map["/subscribe/mediaService"] = RouteMeta.build(RouteType.PROVIDER, SubscribeServiceImp::class.java, "/subscribe/mediaservice", "subscribe", null, -1, Int.MIN_VALUE)
    }
}
