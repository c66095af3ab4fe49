/*
 * Fills a caller-supplied map with the route table for the "news" group, one RouteMeta per path
 * string. The group loader passes in a map, and each entry pairs a mixed-case key with several
 * values: a route type, a target class, the same path in lower case, the group name, an optional
 * map from parameter name to numeric type code, and two trailing ints that are -1 and
 * Integer.MIN_VALUE in every entry. Entries are written by plain assignment, so a key already in
 * the map is replaced, and nothing is read back.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.Topic.TopicFragment
import com.dravator.basic.news.detail.FlashHotRankActivity
import com.dravator.basic.news.detail.JiaXiuGuiYangHotDetailActivity
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.news.detail.NewsFlashMoreActivity
import com.dravator.basic.news.detail.TopicChannelListActivity
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.basic.news.service.NewsServiceImp
import app.news.first.FirstNewsFragment
import app.news.first.NewsFragment
import app.news.first.TopicChannelListFragment

/**
 * Holds no state. Its only work is the single loadInto call that writes into the given map.
 */
class `ARouter$$Group$$news` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map ends the call before anything is registered, so no entry below is ever
        // written to a null target.
        if (atlas == null) return
        // The key keeps its capitals while the stored path is lowercased. Passing null for
        // parameters means this route declares no typed extras.
        atlas["/news/FlashHotRankActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                FlashHotRankActivity::class.java,
                "/news/flashhotrankactivity",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // Declares two extras, styleCardBean and isShareChannel, with different type codes, so
        // they are registered as different kinds.
        atlas["/news/JiaXiuGuiYangHotDetailActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                JiaXiuGuiYangHotDetailActivity::class.java,
                "/news/jiaxiuguiyanghotdetailactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    put("styleCardBean", 10)
                    put("isShareChannel", 0)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // The flash cards' page: the card's channel under its title picture.
        atlas["/news/NewsFlashActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                FlashHotRankActivity::class.java,
                "/news/newsflashactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    // This route targets the same FlashHotRankActivity class as the first route,
                    // but it has its own key and three typed extras. contentId and channelCode
                    // share code 8.
                    put("styleCardBean", 10)
                    put("contentId", 8)
                    put("channelCode", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // A FRAGMENT route, so the target is a fragment class rather than an activity. It takes no
        // declared extras.
        atlas["/news/NewsDetailFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NewsDetailFragment::class.java,
                "/news/newsdetailfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // Uses the same styleCardBean and contentId codes as the NewsFlashActivity route, but has
        // no channelCode.
        atlas["/news/NewsFlashMoreActivity"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                NewsFlashMoreActivity::class.java,
                "/news/newsflashmoreactivity",
                "news",
                hashMapOf<String, Int>().apply {
                    put("styleCardBean", 10)
                    put("contentId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // Both fragment routes carry a "fragment" segment in their path. They stay in the "news"
        // group because every entry passes the literal "news".
        atlas["/news/fragment/FirstNewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                FirstNewsFragment::class.java,
                "/news/fragment/firstnewsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/fragment/NewsFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                NewsFragment::class.java,
                "/news/fragment/newsfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // A PROVIDER route registers NewsServiceImp as a service reached by this path rather than
        // as a screen. It declares no extras.
        atlas["/news/newsService"] =
            RouteMeta.build(
                RouteType.PROVIDER,
                NewsServiceImp::class.java,
                "/news/newsservice",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // This route and /news/topicDetail both target TopicChannelListActivity with one topicBean
        // extra under code 10. Only their keys and lowercased paths differ.
        atlas["/news/topicChannelList"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                TopicChannelListActivity::class.java,
                "/news/topicchannellist",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicBean", 10)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // A topic's page: its covers and time line (NewsJumpHelper hands the topic over).
        atlas["/news/topicDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                TopicChannelListActivity::class.java,
                "/news/topicdetail",
                "news",
                hashMapOf<String, Int>().apply {
                    put("topicBean", 10)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/topicChannelListFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicChannelListFragment::class.java,
                "/news/topicchannellistfragment",
                "news",
                null,
                -1,
                java.lang.Integer.MIN_VALUE
            )
        // The only fragment route here with a declared extra: searchKey, under code 8, the same
        // code given to contentId.
        atlas["/news/topicFragment"] =
            RouteMeta.build(
                RouteType.FRAGMENT,
                TopicFragment::class.java,
                "/news/topicfragment",
                "news",
                hashMapOf<String, Int>().apply {
                    put("searchKey", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
        atlas["/news/webDetail"] =
            RouteMeta.build(
                RouteType.ACTIVITY,
                NewsDetailActivity::class.java,
                "/news/webdetail",
                "news",
                hashMapOf<String, Int>().apply {
                    // This route has four extras. contentType alone uses code 3, and the other
                    // three share code 8, so two of them would hold differently named values of
                    // the same kind.
                    put("contentId", 8)
                    put("channelName", 8)
                    put("contentType", 3)
                    put("channelId", 8)
                },
                -1,
                java.lang.Integer.MIN_VALUE
            )
    }
}
