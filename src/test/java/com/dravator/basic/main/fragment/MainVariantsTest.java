package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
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
    public void masHomeColumnShowsTheChannelsOfItsColumn() throws Exception {
        // opened by its path, with the column's index, as the main screen's pager opens it
        Fragment opened = (Fragment) ARouter.getInstance().build("/main/MainMASFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation();
        assertTrue(opened instanceof MainMASFragment);
        MainFragment column = host((MainFragment) opened);
        for (int i = 0; i < 100 && column.channelNames.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the home column's fixed and default-subscribed channels, the fixed first
        assertEquals(Arrays.asList("推荐", "本地", "视频", "专题", "领导", "快讯"), column.channelNames);
        assertEquals("输入你想找的资讯试试", column.titleBar.searchNavTopMiddle.getText().toString());
    }

    @Test
    public void zzgyIconRowStandsBeforeTheLeftView() {
        Fragment opened = (Fragment) ARouter.getInstance().build("/main/MainZZGYFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation();
        MainZZGYFragment column = host((MainZZGYFragment) opened);
        android.view.ViewGroup row = column.titleBar.toolContainer;
        android.view.ViewGroup icons = (android.view.ViewGroup) row.getChildAt(0);
        assertEquals(2, icons.getChildCount());
        assertEquals(1, row.indexOfChild(column.titleBar.leftIcon));
    }

    @Test
    public void yiWuKeepsOneBoundStreetChannelLastAndScansFromItsSearchBox() {
        // its site's home column has a top navigation with its score ("quanyi") entry
        MainAiYiWuFragment column = hostWithTopNav("/main/MainYiWuFragment", "[{\"toolType\":\"outlink\",\"name\":\"quanyi\"},{\"toolType\":\"search\"}]");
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
        column.insertChannel(street, channels);
        assertEquals(2, channels.size());
        assertEquals(street, channels.get(1));
    }

    @Test
    public void jingMenPutsItsChannelsInTheBarAndItsCollapseHeaderIsClearUntilFullyOpaque() {
        // its site's home column has its channels in the top navigation
        MainJingMenFragment column = hostWithTopNav("/main/MainJingMenFragment", "[{\"toolType\":\"channel\"}]");
        // its channels stand in the title bar's middle indicator
        assertEquals(column.titleBar.getMagicIndicatorNavTopMiddle(), column.magicIndicator);
        MainCollapseFragment collapse = host((MainCollapseFragment) ARouter.getInstance().build("/main/MainCollapseFragment").withInt(MainFragment.FOOT_INDEX, 0).navigation());
        collapse.setTitleAlpha(0.7f);
        assertEquals(0f, collapse.titleAlpha, 0f);
        collapse.setTitleAlpha(1f);
        assertEquals(1f, collapse.titleAlpha, 0f);
    }

    /** Opens the column at path as the home column, whose top navigation is navList for the while. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F hostWithTopNav(String path, String navList) {
        java.util.List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        FootListBean home = footList.get(0);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.JsonObject json = gson.toJsonTree(home).getAsJsonObject();
        json.add("topNav", com.google.gson.JsonParser.parseString("{\"navList\":" + navList + "}"));
        footList.set(0, gson.fromJson(json, FootListBean.class));
        try {
            return host((F) ARouter.getInstance().build(path).withInt(MainFragment.FOOT_INDEX, 0).navigation());
        } finally {
            footList.set(0, home);
        }
    }

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
