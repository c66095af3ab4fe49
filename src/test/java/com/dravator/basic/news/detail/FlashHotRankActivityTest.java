package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.news.first.NewsFragment;
import app.news.first.NewsFragmentTest;
import standin.StandInServer;

/** The flash hot rank opened by its path with a flash card: the card's channel as a ranked list. */
@RunWith(RobolectricTestRunner.class)
public class FlashHotRankActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void showsTheRankListOfTheCardsChannel() throws Exception {
        StyleCardBean card = new Gson().fromJson("{\"channelId\":\"11\",\"channelCode\":\"tuijian\",\"fromChannelName\":\"推荐\"}", StyleCardBean.class);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ARouter.getInstance().build("/news/FlashHotRankActivity").withParcelable("styleCardBean", card).navigation(from);
        FlashHotRankActivity rank = Robolectric.buildActivity(FlashHotRankActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        NewsFragment list = (NewsFragment) rank.getSupportFragmentManager().findFragmentById(rank.binding.flFragmentContainer.getId());
        assertEquals("https://tv.example/json/channel/tuijian/list.json", list.channel.getJsonPath());
        NewsFragmentTest.await(() -> list.adapter != null && !list.adapter.getData().isEmpty());
        assertEquals(7, list.adapter.getData().size());
        for (Object item : list.adapter.getData()) {
            assertEquals("11", ((NewsItemBean) item).getChannelId());
        }
    }
}
