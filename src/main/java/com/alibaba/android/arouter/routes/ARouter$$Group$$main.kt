package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.main.activity.ElderEditionMainActivity
import com.dravator.basic.main.activity.FlyCardActivity
import com.dravator.basic.main.activity.InnerModule46ChannelActivity
import com.dravator.basic.main.activity.JYQHElderEditionMainActivity
import com.dravator.basic.main.activity.LabelNewsActivity
import com.dravator.basic.main.activity.LeaderMoreActivity
import com.dravator.basic.main.activity.LiveReportActivity
import com.dravator.basic.main.activity.MainActivity
import com.dravator.basic.main.activity.QinLaiNavigationActivity
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.activity.SearchActivity
import com.dravator.basic.main.activity.SelectChannelActivity
import com.dravator.basic.main.activity.SelectFirstActivity
import com.dravator.basic.main.activity.ServiceActivity
import com.dravator.basic.main.activity.StyleCardMoreActivity
import com.dravator.basic.main.fragment.BeiHaiMinshengFragment
import com.dravator.basic.main.fragment.ChildChannelFragment
import com.dravator.basic.main.fragment.ChildChannelJiaYuanFragment
import com.dravator.basic.main.fragment.EmptyChannelFragment
import com.dravator.basic.main.fragment.LeaderListNthhFragment
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment
import com.dravator.basic.main.fragment.LiveFullscreenFragment
import com.dravator.basic.main.fragment.MainAQFragment
import com.dravator.basic.main.fragment.MainAiYiWuFragment
import com.dravator.basic.main.fragment.MainBSGCFragment
import com.dravator.basic.main.fragment.MainBeiHaiFragment
import com.dravator.basic.main.fragment.MainCQLJFragment
import com.dravator.basic.main.fragment.MainCanKaoFragment
import com.dravator.basic.main.fragment.MainCollapseFragment
import com.dravator.basic.main.fragment.MainDGFragment
import com.dravator.basic.main.fragment.MainEerDuoSiFragment
import com.dravator.basic.main.fragment.MainFNBFragment
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.basic.main.fragment.MainGSHFragment
import com.dravator.basic.main.fragment.MainHLWDFragment
import com.dravator.basic.main.fragment.MainHouJieFragment
import com.dravator.basic.main.fragment.MainHuiZhouFragment
import com.dravator.basic.main.fragment.MainJNHFragment
import com.dravator.basic.main.fragment.MainJXNMFragment
import com.dravator.basic.main.fragment.MainJXXW2Fragment
import com.dravator.basic.main.fragment.MainJYQHFragment
import com.dravator.basic.main.fragment.MainJiYunFragment
import com.dravator.basic.main.fragment.MainJiaXiuFragment
import com.dravator.basic.main.fragment.MainJingMenFragment
import com.dravator.basic.main.fragment.MainMASFragment
import com.dravator.basic.main.fragment.MainNMZXFragment
import com.dravator.basic.main.fragment.MainNTHFragment
import com.dravator.basic.main.fragment.MainNewsHuiZhouFragment
import com.dravator.basic.main.fragment.MainPZHFragment
import com.dravator.basic.main.fragment.MainQinLaiFragment
import com.dravator.basic.main.fragment.MainSHSJFragment
import com.dravator.basic.main.fragment.MainSanMenFragment
import com.dravator.basic.main.fragment.MainWAXCFragment
import com.dravator.basic.main.fragment.MainWDXCFragment
import com.dravator.basic.main.fragment.MainWXSJZFragment
import com.dravator.basic.main.fragment.MainZJJFragment
import com.dravator.basic.main.fragment.MainZZGYFragment
import com.dravator.basic.main.fragment.MainZhuoZhouFragment
import com.dravator.basic.main.fragment.NuanRongRongFragment
import com.dravator.basic.main.fragment.ReadNewsFragment
import com.dravator.basic.main.fragment.ServiceContentFragment
import com.dravator.basic.main.fragment.ServiceListFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.basic.main.fragment.VerticalShortVideoFragment
import com.dravator.basic.main.guide.SplashActivity
import com.dravator.basic.main.guide.UrlActivity
import com.dravator.basic.main.shortvideo.ShortVideoFullscreenFragment

import app.search.SearchProgramFragment

import app.fragment.GovernmentServiceFragment
import app.fragment.HJServiceListFragment
import com.dravator.basic.main.fragment.LeaderParentFragment
import app.fragment.SjServiceFragment
import app.fragment.SubstationDetailFragment
import app.fragment.SubstationFragment

class `ARouter$$Group$$main` : IRouteGroup {
  /**
   * Fills atlas with every route of the "main" group, keyed by the path exactly as callers write
   * it. Each put replaces any earlier entry with the same key, so two routes sharing a path would
   * leave only the later one. Every key here is distinct, so the order of the puts does not change
   * the result.
   */
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // A null map gives nothing to register into. The method returns without adding any routes and
    // without raising an error.
    if(atlas == null){
      return
    }
    // The map key keeps the mixed-case path, while the third argument is its fully lower-cased
    // form. For example, "/main/AQLeaderDetailActivity" is stored with path
    // "/main/aqleaderdetailactivity". When adding a route, lower-case the whole key, including
    // inner segments such as "activity/" or "fragment/". Every entry passes "main" as the group
    // and the same -1 and Int.MIN_VALUE as the last two arguments.
    atlas.put("/main/BeiHaiMinshengFragment", RouteMeta.build(RouteType.FRAGMENT, BeiHaiMinshengFragment::class.java, "/main/beihaiminshengfragment", "main", null, -1, Int.MIN_VALUE))
    // Routes in this group point at classes from both com.dravator.basic.main and the app
    // packages. The group follows the path prefix, not the package the class lives in.
    // The parameter map pairs each extra name with a numeric type code. These five keys recur with
    // identical codes on "/main/searchActivity". SearchAnQing and SearchHuiZhou carry the same
    // five plus "pageType". Keep a name that appears on several routes on the same code everywhere
    // it is declared.
    atlas.put("/main/ElderEditionMainActivity", RouteMeta.build(RouteType.ACTIVITY, ElderEditionMainActivity::class.java, "/main/eldereditionmainactivity", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/EmptyChannelFragment", RouteMeta.build(RouteType.FRAGMENT, EmptyChannelFragment::class.java, "/main/emptychannelfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/FlyCardActivity", RouteMeta.build(RouteType.ACTIVITY, FlyCardActivity::class.java, "/main/flycardactivity", "main", null, -1, Int.MIN_VALUE))
    // "tabName" uses code 8 on each service fragment that takes it: here, HJServiceListFragment,
    // SjServiceFragment and serviceListFragment.
    atlas.put("/main/GovernmentServiceFragment", RouteMeta.build(RouteType.FRAGMENT, GovernmentServiceFragment::class.java, "/main/governmentservicefragment", "main", mapOf(
      "tabName" to 8
    ), -1, Int.MIN_VALUE))
    // This key names a government-service search screen but resolves to LocalSearchActivity.
    // Callers depend on the key, not the class name, so the class can change without touching
    // them.
    atlas.put("/main/HJServiceListFragment", RouteMeta.build(RouteType.FRAGMENT, HJServiceListFragment::class.java, "/main/hjservicelistfragment", "main", mapOf(
      "tabName" to 8
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/InnerModule46ChannelActivity", RouteMeta.build(RouteType.ACTIVITY, InnerModule46ChannelActivity::class.java, "/main/innermodule46channelactivity", "main", mapOf(
      "channelCode" to 8
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/JYQHElderEditionMainActivity", RouteMeta.build(RouteType.ACTIVITY, JYQHElderEditionMainActivity::class.java, "/main/jyqheldereditionmainactivity", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/LabelNewsActivity", RouteMeta.build(RouteType.ACTIVITY, LabelNewsActivity::class.java, "/main/labelnewsactivity", "main", mapOf(
      "KEY_NEWS_LABEL" to 8
    ), -1, Int.MIN_VALUE))
    // LeaderParentFragment is registered as "/main/LeaderFragment" and as "/main/LeaderParentFragment".
    atlas.put("/main/LeaderFragment", RouteMeta.build(RouteType.FRAGMENT, LeaderParentFragment::class.java, "/main/leaderfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/LeaderListNthhFragment", RouteMeta.build(RouteType.FRAGMENT, LeaderListNthhFragment::class.java, "/main/leaderlistnthhfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/LeaderListStyle4Fragment", RouteMeta.build(RouteType.FRAGMENT, LeaderListStyle4Fragment::class.java, "/main/leaderliststyle4fragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/LeaderMoreActivity", RouteMeta.build(RouteType.ACTIVITY, LeaderMoreActivity::class.java, "/main/leadermoreactivity", "main", mapOf(
      "title" to 8
    ), -1, Int.MIN_VALUE))
    // Once named LeaderParentFragment2, the same leaders page as "/main/LeaderFragment".
    atlas.put("/main/LeaderParentFragment", RouteMeta.build(RouteType.FRAGMENT, LeaderParentFragment::class.java, "/main/leaderparentfragment", "main", null, -1, Int.MIN_VALUE))
    // The key "LinkChannelFragment" resolves to UrlChannelFragment.
    atlas.put("/main/LinkChannelFragment", RouteMeta.build(RouteType.FRAGMENT, UrlChannelFragment::class.java, "/main/linkchannelfragment", "main", null, -1, Int.MIN_VALUE))
    // "channel" uses code 10 here, the same as on every other route that declares it.
    atlas.put("/main/LiveFullscreenFragment", RouteMeta.build(RouteType.FRAGMENT, LiveFullscreenFragment::class.java, "/main/livefullscreenfragment", "main", mapOf(
      "channel" to 10
    ), -1, Int.MIN_VALUE))
    // contentId and contentType carry the same codes, 8 and 3, as on
    // "/main/shortVideoSingleDetail".
    atlas.put("/main/LiveReportActivity", RouteMeta.build(RouteType.ACTIVITY, LiveReportActivity::class.java, "/main/livereportactivity", "main", mapOf(
      "contentId" to 8,
      "title" to 8,
      "mediaId" to 8,
      "contentType" to 3
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/MainAQFragment", RouteMeta.build(RouteType.FRAGMENT, MainAQFragment::class.java, "/main/mainaqfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainBSGCFragment", RouteMeta.build(RouteType.FRAGMENT, MainBSGCFragment::class.java, "/main/mainbsgcfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainBeiHaiFragment", RouteMeta.build(RouteType.FRAGMENT, MainBeiHaiFragment::class.java, "/main/mainbeihaifragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainCQLJFragment", RouteMeta.build(RouteType.FRAGMENT, MainCQLJFragment::class.java, "/main/maincqljfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainCanKaoFragment", RouteMeta.build(RouteType.FRAGMENT, MainCanKaoFragment::class.java, "/main/maincankaofragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainCollapseFragment", RouteMeta.build(RouteType.FRAGMENT, MainCollapseFragment::class.java, "/main/maincollapsefragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainDGFragment", RouteMeta.build(RouteType.FRAGMENT, MainDGFragment::class.java, "/main/maindgfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainEerDuoSiFragment", RouteMeta.build(RouteType.FRAGMENT, MainEerDuoSiFragment::class.java, "/main/maineerduosifragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainFNBFragment", RouteMeta.build(RouteType.FRAGMENT, MainFNBFragment::class.java, "/main/mainfnbfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainFragment", RouteMeta.build(RouteType.FRAGMENT, MainFragment::class.java, "/main/mainfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainGSHFragment", RouteMeta.build(RouteType.FRAGMENT, MainGSHFragment::class.java, "/main/maingshfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainHLWDFragment", RouteMeta.build(RouteType.FRAGMENT, MainHLWDFragment::class.java, "/main/mainhlwdfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainHouJieFragment", RouteMeta.build(RouteType.FRAGMENT, MainHouJieFragment::class.java, "/main/mainhoujiefragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainHuiZhouFragment", RouteMeta.build(RouteType.FRAGMENT, MainHuiZhouFragment::class.java, "/main/mainhuizhoufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJNHFragment", RouteMeta.build(RouteType.FRAGMENT, MainJNHFragment::class.java, "/main/mainjnhfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJXNMFragment", RouteMeta.build(RouteType.FRAGMENT, MainJXNMFragment::class.java, "/main/mainjxnmfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJXXW2Fragment", RouteMeta.build(RouteType.FRAGMENT, MainJXXW2Fragment::class.java, "/main/mainjxxw2fragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJYQHFragment", RouteMeta.build(RouteType.FRAGMENT, MainJYQHFragment::class.java, "/main/mainjyqhfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJiYunFragment", RouteMeta.build(RouteType.FRAGMENT, MainJiYunFragment::class.java, "/main/mainjiyunfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJiaXiuFragment", RouteMeta.build(RouteType.FRAGMENT, MainJiaXiuFragment::class.java, "/main/mainjiaxiufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainJingMenFragment", RouteMeta.build(RouteType.FRAGMENT, MainJingMenFragment::class.java, "/main/mainjingmenfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainMASFragment", RouteMeta.build(RouteType.FRAGMENT, MainMASFragment::class.java, "/main/mainmasfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainNMZXFragment", RouteMeta.build(RouteType.FRAGMENT, MainNMZXFragment::class.java, "/main/mainnmzxfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainNTHFragment", RouteMeta.build(RouteType.FRAGMENT, MainNTHFragment::class.java, "/main/mainnthfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainNewsHuiZhouFragment", RouteMeta.build(RouteType.FRAGMENT, MainNewsHuiZhouFragment::class.java, "/main/mainnewshuizhoufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainPZHFragment", RouteMeta.build(RouteType.FRAGMENT, MainPZHFragment::class.java, "/main/mainpzhfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainQinLaiFragment", RouteMeta.build(RouteType.FRAGMENT, MainQinLaiFragment::class.java, "/main/mainqinlaifragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainSHSJFragment", RouteMeta.build(RouteType.FRAGMENT, MainSHSJFragment::class.java, "/main/mainshsjfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainSanMenFragment", RouteMeta.build(RouteType.FRAGMENT, MainSanMenFragment::class.java, "/main/mainsanmenfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainWAXCFragment", RouteMeta.build(RouteType.FRAGMENT, MainWAXCFragment::class.java, "/main/mainwaxcfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainWDXCFragment", RouteMeta.build(RouteType.FRAGMENT, MainWDXCFragment::class.java, "/main/mainwdxcfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainWXSJZFragment", RouteMeta.build(RouteType.FRAGMENT, MainWXSJZFragment::class.java, "/main/mainwxsjzfragment", "main", null, -1, Int.MIN_VALUE))
    // The key "MainYiWuFragment" resolves to MainAiYiWuFragment, so searching for the class name
    // will not turn up the route string callers use.
    atlas.put("/main/MainYiWuFragment", RouteMeta.build(RouteType.FRAGMENT, MainAiYiWuFragment::class.java, "/main/mainyiwufragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainZJJFragment", RouteMeta.build(RouteType.FRAGMENT, MainZJJFragment::class.java, "/main/mainzjjfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainZZGYFragment", RouteMeta.build(RouteType.FRAGMENT, MainZZGYFragment::class.java, "/main/mainzzgyfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/MainZhuoZhouFragment", RouteMeta.build(RouteType.FRAGMENT, MainZhuoZhouFragment::class.java, "/main/mainzhuozhoufragment", "main", null, -1, Int.MIN_VALUE))
    // MasRadioActivity and NewsActivity declare the same four channel parameters with the same
    // codes. "channel" carries code 10 on every route that declares it, including the fragment
    // routes, while channelName, channelId and channelCode use 8.
    atlas.put("/main/NewsActivity", RouteMeta.build(RouteType.ACTIVITY, NewsActivity::class.java, "/main/newsactivity", "main", mapOf(
      "channel" to 10,
      "channelName" to 8,
      "channelId" to 8,
      "channelCode" to 8
    ), -1, Int.MIN_VALUE))
    // The key is spelled "QinLaiNagivationActivity" while the class is QinLaiNavigationActivity.
    // Lookups use the key as written in this map, so callers must use this spelling, and renaming
    // the key to match the class would break them.
    atlas.put("/main/QinLaiNagivationActivity", RouteMeta.build(RouteType.ACTIVITY, QinLaiNavigationActivity::class.java, "/main/qinlainagivationactivity", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/SearchProgramFragment", RouteMeta.build(RouteType.FRAGMENT, SearchProgramFragment::class.java, "/main/searchprogramfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/SelectFirstActivity", RouteMeta.build(RouteType.ACTIVITY, SelectFirstActivity::class.java, "/main/selectfirstactivity", "main", null, -1, Int.MIN_VALUE))
    // A route with a single extra still passes a map. Routes with no extras pass null rather than
    // an empty map.
    atlas.put("/main/ServiceContentFragment", RouteMeta.build(RouteType.FRAGMENT, ServiceContentFragment::class.java, "/main/servicecontentfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/ShortVideoFullscreenFragment", RouteMeta.build(RouteType.FRAGMENT, ShortVideoFullscreenFragment::class.java, "/main/shortvideofullscreenfragment", "main", mapOf(
      "channel" to 10
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/SjServiceFragment", RouteMeta.build(RouteType.FRAGMENT, SjServiceFragment::class.java, "/main/sjservicefragment", "main", mapOf(
      "tabName" to 8
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity::class.java, "/main/splashactivity", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/SubstationDetailFragment", RouteMeta.build(RouteType.FRAGMENT, SubstationDetailFragment::class.java, "/main/substationdetailfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/SubstationFragment", RouteMeta.build(RouteType.FRAGMENT, SubstationFragment::class.java, "/main/substationfragment", "main", null, -1, Int.MIN_VALUE))
    // The key ends in a lower-case "url". The stored path lower-cases the rest to
    // "/main/tbsreaderurl", but lookups must match the key's own casing.
    atlas.put("/main/UrlChannelOrdosBroadcastFragment", RouteMeta.build(RouteType.FRAGMENT, UrlChannelOrdosBroadcastFragment::class.java, "/main/urlchannelordosbroadcastfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/UrlFragment", RouteMeta.build(RouteType.FRAGMENT, UrlFragment::class.java, "/main/urlfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/VerticalShortVideoFragment", RouteMeta.build(RouteType.FRAGMENT, VerticalShortVideoFragment::class.java, "/main/verticalshortvideofragment", "main", null, -1, Int.MIN_VALUE))
    // Paths with an extra "activity/" or "fragment/" segment still pass "main" as the group, the
    // first segment after the leading slash.
    atlas.put("/main/activity/ServiceActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceActivity::class.java, "/main/activity/serviceactivity", "main", mapOf(
      "newsItemBean" to 10
    ), -1, Int.MIN_VALUE))
    // This path sits under "/main/activity/" but is registered as a FRAGMENT. The route type, not
    // the path, decides whether it is handled as a fragment or as an activity.
    // The key "epaperActivity" opens ReadNewsActivity. Its fragment counterpart, ReadNewsFragment,
    // is registered as "/main/paperFragment" further down.
    atlas.put("/main/fragment/ChildChannelFragment", RouteMeta.build(RouteType.FRAGMENT, ChildChannelFragment::class.java, "/main/fragment/childchannelfragment", "main", mapOf(
      "channel" to 10
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/fragment/ChildChannelJiaYuanFragment", RouteMeta.build(RouteType.FRAGMENT, ChildChannelJiaYuanFragment::class.java, "/main/fragment/childchanneljiayuanfragment", "main", mapOf(
      "channel" to 10
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/fragment/NuanRongRongFragment", RouteMeta.build(RouteType.FRAGMENT, NuanRongRongFragment::class.java, "/main/fragment/nuanrongrongfragment", "main", mapOf(
      "channel" to 10
    ), -1, Int.MIN_VALUE))
    // "ljSearchActivity" resolves to ClassifySearchActivity. It declares only "search_key" and
    // "toolType", not the five-key set the other search routes carry.
    // "/main/main" is the MainActivity route: the group segment followed by the page name "main".
    // Callers must use it exactly as written.
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/main/main", "main", null, -1, Int.MIN_VALUE))
    // The key "paperFragment" resolves to ReadNewsFragment, the fragment paired with
    // "/main/epaperActivity".
    atlas.put("/main/paperFragment", RouteMeta.build(RouteType.FRAGMENT, ReadNewsFragment::class.java, "/main/paperfragment", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/searchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity::class.java, "/main/searchactivity", "main", mapOf(
      "search_key" to 8,
      "is_home_news" to 0,
      "type" to 3,
      "toolType" to 8,
      "channelId" to 8
    ), -1, Int.MIN_VALUE))
    atlas.put("/main/selectChannelActivity", RouteMeta.build(RouteType.ACTIVITY, SelectChannelActivity::class.java, "/main/selectchannelactivity", "main", null, -1, Int.MIN_VALUE))
    atlas.put("/main/serviceListFragment", RouteMeta.build(RouteType.FRAGMENT, ServiceListFragment::class.java, "/main/servicelistfragment", "main", mapOf(
      "tabName" to 8,
      "serviceTitle" to 8
    ), -1, Int.MIN_VALUE))
    // The key has no "Activity" suffix even though the class is ShortVideoSingleDetailActivity.
    // The stored path keeps that shorter form in lower case.
    atlas.put("/main/styleCardMoreActivity", RouteMeta.build(RouteType.ACTIVITY, StyleCardMoreActivity::class.java, "/main/stylecardmoreactivity", "main", mapOf(
      "styleCardBean" to 10
    ), -1, Int.MIN_VALUE))
    // This route declares the widest parameter set in the group: five extras using codes 0, 8 and
    // 10. Extras passed under any other name are not described by this map.
    atlas.put("/main/url", RouteMeta.build(RouteType.ACTIVITY, UrlActivity::class.java, "/main/url", "main", mapOf(
      "getHtmlTitle" to 0,
      "web_url" to 8,
      "webBean" to 10,
      "page_info" to 10,
      "title" to 8
    ), -1, Int.MIN_VALUE))
  }
}
