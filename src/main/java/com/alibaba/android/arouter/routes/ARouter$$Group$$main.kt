/*
 * Fills the router's path table with every route of the "main" group. Each entry maps a navigation
 * path to a RouteMeta that records several things: whether the target is an activity or a
 * fragment, which class to build, the path in lower case and the group name. For some routes it
 * also holds the names and type codes of the extras the target takes. The router supplies the map
 * and looks routes up by exact key, so the key strings here are the contract for reaching these
 * screens. The method keeps no state of its own, and calling it again on the same map rewrites the
 * same keys with equal values.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.main.activity.ElderEditionMainActivity
import com.dravator.basic.main.activity.FlyCardActivity
import com.dravator.basic.main.activity.InnerModule46ChannelActivity
import com.dravator.basic.main.activity.JYQHElderEditionMainActivity
import com.dravator.basic.main.activity.MainActivity
import com.dravator.basic.main.activity.QinLaiNavigationActivity
import com.dravator.basic.main.activity.SearchActivity
import com.dravator.basic.main.fragment.BeiHaiMinshengFragment
import com.dravator.basic.main.fragment.ChildChannelFragment
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment
import com.dravator.basic.main.fragment.LeaderParentFragment
import com.dravator.basic.main.fragment.MainAiYiWuFragment
import com.dravator.basic.main.fragment.MainBSGCFragment
import com.dravator.basic.main.fragment.MainBeiHaiFragment
import com.dravator.basic.main.fragment.MainCanKaoFragment
import com.dravator.basic.main.fragment.MainCollapseFragment
import com.dravator.basic.main.fragment.MainFNBFragment
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.basic.main.fragment.MainHuiZhouFragment
import com.dravator.basic.main.fragment.MainJXXW2Fragment
import com.dravator.basic.main.fragment.MainJiYunFragment
import com.dravator.basic.main.fragment.MainJiaXiuFragment
import com.dravator.basic.main.fragment.MainJingMenFragment
import com.dravator.basic.main.fragment.MainMASFragment
import com.dravator.basic.main.fragment.MainNewsHuiZhouFragment
import com.dravator.basic.main.fragment.MainQinLaiFragment
import com.dravator.basic.main.fragment.MainSHSJFragment
import com.dravator.basic.main.fragment.MainWXSJZFragment
import com.dravator.basic.main.fragment.MainZZGYFragment
import com.dravator.basic.main.fragment.ReadNewsFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.basic.main.guide.SplashActivity
import com.dravator.basic.main.guide.UrlActivity
import com.dravator.basic.news.detail.NewsFlashMoreActivity

import app.search.SearchProgramFragment
import app.fragment.SubstationDetailFragment

/**
 * The backticks let the class name carry the dollar signs, which a plain Kotlin identifier cannot
 * hold; implementing IRouteGroup lets the router ask this one object to load the whole group.
 */
class `ARouter$$Group$$main` : IRouteGroup {
  /**
   * A null table is tolerated: the method returns early and adds nothing. Otherwise each put adds
   * or replaces one key, so if the same key is put twice into one map, the last put wins.
   */
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    if(atlas == null){
      return
    }
    // Every entry passes -1 and Int.MIN_VALUE as the last two build arguments, the priority and
    // extra slots. Each passes null where a route declares no extras. The key keeps mixed case
    // while the stored path is its lower-case form, e.g. "/main/BeiHaiMinshengFragment" stores
    // "/main/beihaiminshengfragment".
    atlas.put("/main/BeiHaiMinshengFragment", RouteMeta.build(RouteType.FRAGMENT, BeiHaiMinshengFragment::class.java, "/main/beihaiminshengfragment", "main", null, -1, Int.MIN_VALUE))
    // Routes in this group point at classes from both com.dravator.basic.main and the app
    // packages. The group follows the path prefix, not the package the class lives in.
    atlas.put("/main/ElderEditionMainActivity", RouteMeta.build(RouteType.ACTIVITY, ElderEditionMainActivity::class.java, "/main/eldereditionmainactivity", "main", null, -1, Int.MIN_VALUE))
    // Activities and fragments share this one table, so the RouteType argument is the only thing
    // in an entry that says whether the target is started as an activity or built as a fragment.
    atlas.put("/main/FlyCardActivity", RouteMeta.build(RouteType.ACTIVITY, FlyCardActivity::class.java, "/main/flycardactivity", "main", null, -1, Int.MIN_VALUE))
    // This activity declares one extra, "channelCode", with type code 8. The same code is used for
    // "search_key", "channelId", "web_url" and "title" below, so all of these are registered as
    // the same kind.
    atlas.put("/main/InnerModule46ChannelActivity", RouteMeta.build(RouteType.ACTIVITY, InnerModule46ChannelActivity::class.java, "/main/innermodule46channelactivity", "main", mapOf(
      "channelCode" to 8
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/JYQHElderEditionMainActivity", RouteMeta.build(RouteType.ACTIVITY, JYQHElderEditionMainActivity::class.java, "/main/jyqheldereditionmainactivity", "main", null, -1, Int.MIN_VALUE))
    // Two keys lead to LeaderParentFragment, "/main/LeaderFragment" here and
    // "/main/LeaderParentFragment" two lines below. Either path builds the same class, while each
    // RouteMeta keeps its own stored path.
    atlas.put("/main/LeaderFragment", RouteMeta.build(RouteType.FRAGMENT, LeaderParentFragment::class.java, "/main/leaderfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/LeaderListStyle4Fragment", RouteMeta.build(RouteType.FRAGMENT, LeaderListStyle4Fragment::class.java, "/main/leaderliststyle4fragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/LeaderParentFragment", RouteMeta.build(RouteType.FRAGMENT, LeaderParentFragment::class.java, "/main/leaderparentfragment", "main", null, -1, Int.MIN_VALUE))
    // The key names a link channel but the target is UrlChannelFragment; only this key string
    // reaches it, not a path built from the class name.
    atlas.put("/main/LinkChannelFragment", RouteMeta.build(RouteType.FRAGMENT, UrlChannelFragment::class.java, "/main/linkchannelfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainBSGCFragment", RouteMeta.build(RouteType.FRAGMENT, MainBSGCFragment::class.java, "/main/mainbsgcfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainBeiHaiFragment", RouteMeta.build(RouteType.FRAGMENT, MainBeiHaiFragment::class.java, "/main/mainbeihaifragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainCanKaoFragment", RouteMeta.build(RouteType.FRAGMENT, MainCanKaoFragment::class.java, "/main/maincankaofragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainCollapseFragment", RouteMeta.build(RouteType.FRAGMENT, MainCollapseFragment::class.java, "/main/maincollapsefragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainFNBFragment", RouteMeta.build(RouteType.FRAGMENT, MainFNBFragment::class.java, "/main/mainfnbfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainFragment", RouteMeta.build(RouteType.FRAGMENT, MainFragment::class.java, "/main/mainfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainHuiZhouFragment", RouteMeta.build(RouteType.FRAGMENT, MainHuiZhouFragment::class.java, "/main/mainhuizhoufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJXXW2Fragment", RouteMeta.build(RouteType.FRAGMENT, MainJXXW2Fragment::class.java, "/main/mainjxxw2fragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJiYunFragment", RouteMeta.build(RouteType.FRAGMENT, MainJiYunFragment::class.java, "/main/mainjiyunfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJiaXiuFragment", RouteMeta.build(RouteType.FRAGMENT, MainJiaXiuFragment::class.java, "/main/mainjiaxiufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJingMenFragment", RouteMeta.build(RouteType.FRAGMENT, MainJingMenFragment::class.java, "/main/mainjingmenfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainMASFragment", RouteMeta.build(RouteType.FRAGMENT, MainMASFragment::class.java, "/main/mainmasfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainNewsHuiZhouFragment", RouteMeta.build(RouteType.FRAGMENT, MainNewsHuiZhouFragment::class.java, "/main/mainnewshuizhoufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainQinLaiFragment", RouteMeta.build(RouteType.FRAGMENT, MainQinLaiFragment::class.java, "/main/mainqinlaifragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainSHSJFragment", RouteMeta.build(RouteType.FRAGMENT, MainSHSJFragment::class.java, "/main/mainshsjfragment", "main", null, -1, Int.MIN_VALUE))
    // Key "/main/MainYiWuFragment" builds MainAiYiWuFragment; since key and class name differ,
    // navigation must use the key string as written.
    atlas.put("/main/MainYiWuFragment", RouteMeta.build(RouteType.FRAGMENT, MainAiYiWuFragment::class.java, "/main/mainyiwufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainWXSJZFragment", RouteMeta.build(RouteType.FRAGMENT, MainWXSJZFragment::class.java, "/main/mainwxsjzfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainZZGYFragment", RouteMeta.build(RouteType.FRAGMENT, MainZZGYFragment::class.java, "/main/mainzzgyfragment", "main", null, -1, Int.MIN_VALUE))
    // Lookup is by exact string, so callers reach QinLaiNavigationActivity only through the key
    // spelled exactly as it is here.
    atlas.put("/main/QinLaiNagivationActivity", RouteMeta.build(RouteType.ACTIVITY, QinLaiNavigationActivity::class.java, "/main/qinlainagivationactivity", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/SearchProgramFragment", RouteMeta.build(RouteType.FRAGMENT, SearchProgramFragment::class.java, "/main/searchprogramfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity::class.java, "/main/splashactivity", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/SubstationDetailFragment", RouteMeta.build(RouteType.FRAGMENT, SubstationDetailFragment::class.java, "/main/substationdetailfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/UrlFragment", RouteMeta.build(RouteType.FRAGMENT, UrlFragment::class.java, "/main/urlfragment", "main", null, -1, Int.MIN_VALUE))
    // This deeper path still belongs to group "main" because the group argument is "main". Its
    // extra "channel" has type code 10, shared with "webBean", "page_info" and "styleCardBean".
    atlas.put("/main/fragment/ChildChannelFragment", RouteMeta.build(RouteType.FRAGMENT, ChildChannelFragment::class.java, "/main/fragment/childchannelfragment", "main", mapOf(
      "channel" to 10
    ), -1, Int.MIN_VALUE))
    // The plain "/main/main" path opens MainActivity. Its key is already lower case, so key and
    // stored path are identical, as with "/main/url" below.
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/main/main", "main", null, -1, Int.MIN_VALUE))
    // The key "paperFragment" resolves to ReadNewsFragment.
    atlas.put("/main/paperFragment", RouteMeta.build(RouteType.FRAGMENT, ReadNewsFragment::class.java, "/main/paperfragment", "main", null, -1, Int.MIN_VALUE))
    // Five extras are declared. "search_key", "toolType" and "channelId" share code 8,
    // "is_home_news" has 0 and "type" has 3. A caller adding a new extra to SearchActivity needs a
    // matching entry here for it to be listed.
    atlas.put("/main/searchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity::class.java, "/main/searchactivity", "main", mapOf(
      "search_key" to 8,
      "is_home_news" to 0,
      "type" to 3,
      "toolType" to 8,
      "channelId" to 8
    ), -1, Int.MIN_VALUE))
    // UrlActivity declares five extras: "web_url" and "title" share code 8, "webBean" and
    // "page_info" share 10, and "getHtmlTitle" carries 0 like "is_home_news" above.
    atlas.put("/main/url", RouteMeta.build(RouteType.ACTIVITY, UrlActivity::class.java, "/main/url", "main", mapOf(
      "getHtmlTitle" to 0,
      "web_url" to 8,
      "webBean" to 10,
      "page_info" to 10,
      "title" to 8
    ), -1, Int.MIN_VALUE))
    // A style card's "more": its whole list is NewsFlashMoreActivity's (under the card's head).
    atlas.put("/main/styleCardMoreActivity", RouteMeta.build(RouteType.ACTIVITY, NewsFlashMoreActivity::class.java, "/main/stylecardmoreactivity", "main", mapOf(
      "styleCardBean" to 10
    ), -1, Int.MIN_VALUE))
  }
}
