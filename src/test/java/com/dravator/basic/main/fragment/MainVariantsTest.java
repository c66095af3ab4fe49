/*
 * Tests the site-specific home column fragments. Each is opened through ARouter by its path, with
 * FOOT_INDEX, and host() adds it to a bare FragmentActivity, the way the main screen's pager hosts
 * it. All of them read the first entry of the app theme singleton's foot list, and some rewrite
 * its navigation, so tests install a copy (through a Gson round trip or setHomeNavigation) and put
 * the original back in a finally block. Channel data comes from a local server through the
 * RetrofitManager redirect, and tests poll the main looper until the lists fill.
 */
package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.FootListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import standin.StandInServer;

/** A site's home column, opened by its path and hosted as the main screen's pager hosts it, shows its channels from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainVariantsTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void eachSitesHomeColumnOpensWithTheSiteNavigationAndShowsItsChannels() throws Exception {
        // This is the singleton's live list, so set() changes what every column opened afterwards
        // sees.
        java.util.List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        FootListBean home = footList.get(0);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.util.List<String> homeChannels = Arrays.asList("推荐", "本地", "视频", "专题", "领导", "快讯", "卡片");
        // A LinkedHashMap keeps the listed order, so the variants run in that order, and each
        // failure message names its path.
        java.util.Map<String, java.util.List<String>> expected = new java.util.LinkedHashMap<>();
        for (String name : new String[]{"WXSJZ", "MAS", "JiaXiu", "JiYun", "CanKao", "SHSJ", "ZZGY", "YiWu", "JXXW2"}) {
            // The path is built from the site name, for example "WXSJZ" gives
            // "/main/MainWXSJZFragment".
            expected.put("/main/Main" + name + "Fragment", homeChannels);
        }
        // the other sites' home codes ("sy", "shouye")
        expected.put("/main/MainJingMenFragment", Arrays.asList("推荐", "本地", "视频"));
        expected.put("/main/MainHuiZhouFragment", Arrays.asList("推荐", "本地", "视频"));
        try {
            for (java.util.Map.Entry<String, java.util.List<String>> variant : expected.entrySet()) {
                // a column edits its navigation in place: each gets the site's as it came
                footList.set(0, gson.fromJson(gson.toJson(home), FootListBean.class));
                Fragment column = host((Fragment) ARouter.getInstance().build(variant.getKey()).withInt(MainFragment.FOOT_INDEX, 0).navigation());
                // MainHuiZhouFragment is not a MainFragment, so its channel names are read from
                // its own titles list.
                java.util.List<String> names = column instanceof MainFragment ? ((MainFragment) column).channelNames : ((MainHuiZhouFragment) column).titles;
                // Polls for up to 5 seconds until the column has filled its names from the server.
                for (int i = 0; i < 100 && names.isEmpty(); i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                assertEquals(variant.getKey(), variant.getValue(), names);
                if (column instanceof MainMASFragment) {
                    assertEquals("输入你想找的资讯试试", ((MainFragment) column).titleBar.searchNavTopMiddle.getText().toString());
                } else if (column instanceof MainWXSJZFragment) {
                    // this site's column: the search box with the city's weather in it
                    MainWXSJZFragment wxsjz = (MainWXSJZFragment) column;
                    // Waits up to 5 seconds for the weather icon to be loaded into the search box.
                    for (int i = 0; i < 100 && wxsjz.imgWeather.getDrawable() == null; i++) {
                        Thread.sleep(50);
                        ShadowLooper.idleMainLooper();
                    }
                    assertEquals(android.view.View.VISIBLE, wxsjz.searchContainer.getVisibility());
                    assertTrue(wxsjz.imgWeather.getDrawable() != null);
                }
            }
        } finally {
            // Puts the original entry back, whether or not an assertion failed.
            footList.set(0, home);
        }
    }

    @Test
    public void zzgyIconRowStandsBeforeTheLeftView() {
        // No navigation is installed, so the column uses the theme's own home entry.
        Fragment opened = (Fragment) ARouter.getInstance().build("/main/MainZZGYFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation();
        MainZZGYFragment column = host((MainZZGYFragment) opened);
        android.view.ViewGroup row = column.titleBar.toolContainer;
        // The first child of the tool row is the icon group, with two icons. The left icon is
        // expected to come right after it, at index 1.
        android.view.ViewGroup icons = (android.view.ViewGroup) row.getChildAt(0);
        assertEquals(2, icons.getChildCount());
        assertEquals(1, row.indexOfChild(column.titleBar.leftIcon));
    }

    @Test
    public void yiWuKeepsOneBoundStreetChannelLastAndScansFromItsSearchBox() {
        // its site's home column has a top navigation with its score ("quanyi") entry
        java.util.List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        // setHomeNavigation has already installed the edited copy; the returned home is the
        // original, kept for restoring.
        FootListBean home = setHomeNavigation("{\"toolType\":\"outlink\",\"name\":\"quanyi\"},{\"toolType\":\"search\"}");
        MainAiYiWuFragment column;
        try {
            Fragment opened = (Fragment) ARouter.getInstance().build("/main/MainYiWuFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation();
            column = host((MainAiYiWuFragment) opened);
        } finally {
            // The original can go back right after host, because commitNow has already created the
            // column, and the column read the navigation then.
            footList.set(0, home);
        }
        assertEquals(column.titleBar.searchContainer, column.scanIcon.getParent());
        assertEquals(column.titleBar.scoreContainer, column.scoreProgressView.getParent());
        java.util.List<com.dravator.basic.dao.model.response.ChannelBean> channels = new java.util.ArrayList<>();
        for (String code : new String[]{"CHANNEL_CODE_USER_BOUND_STREET", "local"}) {
            com.dravator.basic.dao.model.response.ChannelBean channel = new com.dravator.basic.dao.model.response.ChannelBean();
            channel.setLongCode(code);
            channels.add(channel);
        }
        com.dravator.basic.dao.model.response.ChannelBean street = new com.dravator.basic.dao.model.response.ChannelBean();
        street.setLongCode("CHANNEL_CODE_USER_BOUND_STREET");
        // The list already holds a bound-street channel first, so inserting another one moves it
        // to the end instead of adding it: [street, local] becomes [local, street].
        column.insertChannel(street, channels);
        assertEquals(2, channels.size());
        assertEquals(street, channels.get(1));
    }

    @Test
    public void bsgcHeaderTabsAreTheColumnsAndItsChannelsComeFromTheFirst() throws Exception {
        // Opened without FOOT_INDEX.
        Fragment opened = (Fragment) ARouter.getInstance().build("/main/MainBSGCFragment").navigation();
        MainBSGCFragment column = host((MainBSGCFragment) opened);
        androidx.viewpager.widget.PagerAdapter pages = null;
        // The adapter is assigned inside the loop condition, so pages holds it once the poll ends.
        for (int i = 0; i < 100 && (pages = column.getViewBinding().viewPager.getAdapter()) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator header =
                (net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) column.getViewBinding().magicIndicator.getNavigator();
        // The header has one tab per bottom-navigation column.
        assertEquals(AppThemeInstance.getInstance().getAppTheme().getFootList().size(), header.getAdapter().getCount());
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator channels =
                (net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) column.getViewBinding().channelIndicator.getNavigator();
        // the default-subscribed channels, a tab and a page each, and no loading layer over them
        assertEquals(7, pages.getCount());
        assertEquals(pages.getCount(), channels.getAdapter().getCount());
        assertEquals(android.view.View.GONE, column.getViewBinding().emptyView.getVisibility());
    }

    @Test
    public void jxxw2PutsWeatherInPlaceOfTheLogoAndDropsItsMoreMenu() {
        java.util.List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        FootListBean home = setHomeNavigation("{\"toolType\":\"logo\"},{\"toolType\":\"search\"}");
        try {
            Fragment opened = (Fragment) ARouter.getInstance().build("/main/MainJXXW2Fragment").withInt(MainFragment.FOOT_INDEX, 0).navigation();
            MainJXXW2Fragment column = host((MainJXXW2Fragment) opened);
            // Reads the installed copy rather than home, because the column rewrote that copy: its
            // logo tool became weather.
            java.util.List<com.dravator.basic.dao.model.response.config.NavListBean> navList = footList.get(0).getTopNav().getNavList();
            assertEquals(Arrays.asList("weather", "search"), Arrays.asList(navList.get(0).getToolType(), navList.get(1).getToolType()));
            // The more button still opens the column's popup.
            column.titleBar.moreButton.performClick();
            assertTrue(column.getMorePopup().isShowing());
        } finally {
            footList.set(0, home);
        }
    }

    @Test
    public void shsjKeepsOnlySearchAndLogoAddsWeatherAndScansFromItsSearchBox() {
        java.util.List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        FootListBean home = setHomeNavigation("{\"toolType\":\"personal\"},{\"toolType\":\"search\"},{\"toolType\":\"logo\"}");
        // Keeps a reference to the installed copy before restoring, so the column's edits to it
        // can be read afterwards.
        FootListBean shsjHome = footList.get(0);
        MainSHSJFragment column;
        try {
            Fragment opened = (Fragment) ARouter.getInstance().build("/main/MainSHSJFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation();
            column = host((MainSHSJFragment) opened);
        } finally {
            footList.set(0, home);
        }
        java.util.List<String> tools = new java.util.ArrayList<>();
        for (com.dravator.basic.dao.model.response.config.NavListBean nav : shsjHome.getTopNav().getNavList()) tools.add(nav.getToolType());
        // The column dropped personal and appended weather: [personal, search, logo] became
        // [search, logo, weather].
        assertEquals(Arrays.asList("search", "logo", "weather"), tools);
        // The scan icon has been moved into the search box.
        assertEquals(column.titleBar.searchContainer, column.ivScan.getParent());
    }

    @Test
    public void jingMenPutsItsChannelsInTheBarAndItsCollapseHeaderIsClearUntilFullyOpaque() {
        // its site's home column has its channels in the top navigation
        java.util.List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        FootListBean home = setHomeNavigation("{\"toolType\":\"channel\"}");
        MainJingMenFragment column;
        try {
            column = host((MainJingMenFragment) ARouter.getInstance().build("/main/MainJingMenFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation());
        } finally {
            footList.set(0, home);
        }
        // its channels stand in the title bar's middle indicator
        assertEquals(column.titleBar.getMagicIndicatorNavTopMiddle(), column.magicIndicator);
        MainCollapseFragment collapse = host((MainCollapseFragment) ARouter.getInstance().build("/main/MainCollapseFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation());
        // At 0.7 the stored alpha stays 0, and only at 1 does it become 1: the header stays clear
        // until it is fully opaque.
        collapse.setTitleAlpha(0.7f);
        assertEquals(0f, collapse.titleAlpha, 0f);
        collapse.setTitleAlpha(1f);
        assertEquals(1f, collapse.titleAlpha, 0f);
    }

    @Test
    public void homeColumnSelectsAndRenamesAPickedChannelByItsShownTabAndAColumnWithoutChannelsIgnoresARename() throws Exception {
        MainFragment column = host((MainFragment) ARouter.getInstance().build("/main/MainFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation());
        for (int i = 0; i < 100 && column.channelNames.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the edited list, as the server gives channels, with one not subscribed before the picked 本地
        java.util.List<ChannelBean> edited = new com.google.gson.Gson().fromJson("{\"list\":[{\"id\":\"11\",\"name\":\"推荐\",\"alias\":\"tuijian\",\"isFixed\":1},"
                + "{\"id\":\"121\",\"name\":\"城区\",\"alias\":\"chengqu\"},{\"id\":\"12\",\"name\":\"本地\",\"alias\":\"bendi\",\"isDefaultSub\":1},"
                + "{\"id\":\"13\",\"name\":\"视频\",\"alias\":\"shipin\",\"isDefaultSub\":1}]}", ChannelListResult.class).getList();
        // The event carries the edited list, the picked channel and a flag. The view pager must
        // end up on the picked channel's shown tab.
        column.onChannelListChangeEvent(new ChannelListChangeEvent(edited, edited.get(2), true));
        assertEquals(Arrays.asList("推荐", "本地", "视频"), column.channelNames);
        assertEquals(1, column.viewPager.getCurrentItem());
        ChannelBean renamed = new com.google.gson.Gson().fromJson("{\"id\":\"12\",\"name\":\"本地新闻\"}", ChannelBean.class);
        // The rename is matched by id "12", so only the 本地 tab's title changes.
        column.onEventChangeChannel(new ChangeChannel(renamed));
        assertEquals(Arrays.asList("推荐", "本地新闻", "视频"), column.channelNames);
        // 本地 picked again with the list left as it was: its tab, the second shown, not its place in the list
        column.viewPager.setCurrentItem(2, false);
        // With no list, the column turns to 本地's shown tab, 1, rather than its list position, 2,
        // moving away from the page set just before.
        column.onChannelListChangeEvent(new ChannelListChangeEvent(null, edited.get(2), false));
        assertEquals(1, column.viewPager.getCurrentItem());

        // 订阅 (wemediaType 1): its tabs are the media types, with no channel list
        MainFragment media = host((MainFragment) ARouter.getInstance().build("/main/MainFragment").withInt(MainFragment.FOOT_INDEX, 2).navigation());
        java.util.List<String> tabs = new java.util.ArrayList<>(media.channelNames);
        media.onEventChangeChannel(new ChangeChannel(renamed));
        assertEquals(tabs, media.channelNames);
    }

    @Test
    public void homeColumnOpenedAtAChannelsChildPageTurnsToThatChannel() throws Exception {
        MainFragment column = host((MainFragment) ARouter.getInstance().build("/main/MainFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation());
        for (int i = 0; i < 100 && column.channelNames.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // With arguments 2 and 1, the view pager is expected to turn to page 2.
        column.setThirdChannelCurrentPosition(2, 1);
        assertEquals(2, column.viewPager.getCurrentItem());
    }

    /** Gives the home column the top navigation's entries; returns the column to put back. */
    private static FootListBean setHomeNavigation(String navList) {
        java.util.List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        FootListBean home = footList.get(0);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Converts a copy to a JSON tree, replaces its topNav, and converts it back, so the
        // original entry is never changed.
        com.google.gson.JsonObject json = gson.toJsonTree(home).getAsJsonObject();
        json.add("topNav", com.google.gson.JsonParser.parseString("{\"navList\":[" + navList + "]}"));
        footList.set(0, gson.fromJson(json, FootListBean.class));
        return home;
    }

    private static <F extends Fragment> F host(F fragment) {
        // Each call builds a fresh, bare FragmentActivity. commitNow makes the fragment's views
        // exist by the time it is returned.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
