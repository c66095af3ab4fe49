/*
 * Robolectric tests of the screens that style cards in a news list start. A card is built from
 * JSON with Gson and shown through NewsTopicBannerHolderTest.showInList. A view in it is tapped,
 * and the activity the application records is then built from that intent. The opened screen's
 * list is filled from a StandInServer reached through the RetrofitManager redirect property, and
 * the tests wait for it with NewsFragmentTest.await. ARouter's application context and a tap
 * guard's static time are process-wide, so the tests overwrite them by reflection before tapping.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsTopicBannerHolderTest;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.NewsJumpHelper;
import app.news.first.NewsFragment;
import app.news.first.NewsFragmentTest;
import standin.StandInServer;

/** The pages that style cards open: a flash card's channel ranked, a card's whole list under its "more". */
@RunWith(RobolectricTestRunner.class)
public class StyleCardPagesTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // ARouter starts activities from the application it was first started with: this test's.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        server = StandInServer.start(0);
        // Set after the server starts, because the property needs the port it picked.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    /** The card in a news list; the tap on the view of that id, and the screen it starts. */
    private static Intent tapInCard(String card, int viewId) {
        // Gson accepts the single-quoted JSON used here. The tap lands on the first holder's view
        // of the given id, and the idle runs the click's posted work before the started intent is
        // read.
        RecyclerView list = NewsTopicBannerHolderTest.showInList(new ArrayList<>(Collections.singletonList(new Gson().fromJson(card, NewsItemBean.class))));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFlashCardsTapOpensItsChannelRanked() throws Exception {
        // A cardType 1 card for channel 16 with code kuaixun; the tap is on its picture.
        Intent opened = tapInCard("{'contentType':20,'styleCardBean':{'cardType':1,'channelId':'16','channelCode':'kuaixun','fromChannelName':'快讯',"
                + "'contentList':[{'id':'n32','contentType':1,'title':'快讯：明日起部分公交线路调整'}]}}", R.id.iv_news_pic);
        FlashHotRankActivity rank = Robolectric.buildActivity(FlashHotRankActivity.class, opened).setup().get();

        // The rank screen hosts a NewsFragment in its container, whose channel path is built from
        // the card's channel code.
        NewsFragment list = (NewsFragment) rank.getSupportFragmentManager().findFragmentById(rank.binding.flFragmentContainer.getId());
        assertEquals("https://tv.example/json/channel/kuaixun/list.json", list.channel.getJsonPath());
        // Waits for the five items the server gives for that channel, then checks that each item
        // carries the card's channel 16.
        NewsFragmentTest.await(() -> list.adapter != null && list.adapter.getData().size() == 5);
        for (Object item : list.adapter.getData()) {
            assertEquals("16", ((NewsItemBean) item).getChannelId());
        }
    }

    @Test
    public void aTitleTappedInTheFirstOfTwoRollingFlashCardsOpensThatCardsNews() throws Exception {
        // Two rolling flash cards, each with one titled item; the tap below must open the first
        // card's item, not the second's.
        RecyclerView list = NewsTopicBannerHolderTest.showInList(new Gson().fromJson("[{'contentType':20,'styleCardBean':{'cardType':1,'styleType':4,"
                + "'contentList':[{'id':'n32','contentType':1,'title':'快讯：明日起部分公交线路调整','articleBean':{}}]}},"
                + "{'contentType':20,'styleCardBean':{'cardType':1,'styleType':4,'contentList':[{'id':'n19','contentType':1,'title':'城市新变化','articleBean':{}}]}}]",
                new TypeToken<List<NewsItemBean>>() { }.getType()));
        ViewFlipper first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homepage_notice_vf);
        // the tap guard keeps an earlier test's last tap, while each test's clock starts again
        Field lastTap = NewsJumpHelper.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // With 0 stored, the tap below is not treated as following closely on the last one.
        lastTap.set(null, 0L);
        // The first child of the first card's flipper is n32's title; the started intent must
        // carry that id.
        first.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("n32", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("contentId"));
    }

    @Test
    public void aStyleCardsMoreShowsItsWholeListUnderItsHead() throws Exception {
        // A cardType 2 card that shows its title and "more", for channel 13; the tap is on its
        // "more".
        Intent opened = tapInCard("{'contentType':20,'styleCardBean':{'cardType':2,'isShowTitle':1,'showMore':1,'title':'精选视频',"
                + "'description':'本周精选视频。','channelId':'13','contentList':[{'id':'n19','contentType':4,'title':'视频：一分钟看城市新变化'}]}}", R.id.tv_more);
        assertEquals(NewsFlashMoreActivity.class.getName(), opened.getComponent().getClassName());
        NewsFlashMoreActivity more = Robolectric.buildActivity(NewsFlashMoreActivity.class, opened).setup().get();

        // The head above the whole list repeats the card's title and description.
        assertEquals("精选视频", ((TextView) more.getHeaderView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("本周精选视频。", ((TextView) more.getHeaderView().findViewById(R.id.tv_desc)).getText().toString());
        // The whole list is the server's eight items for channel 13, all in that channel and
        // including the card's own n19.
        NewsFragmentTest.await(() -> more.getNewsAdapter().getData().size() == 8);
        for (NewsItemBean item : more.getNewsAdapter().getData()) {
            assertEquals("13", item.getChannelId());
        }
        assertTrue(more.getNewsAdapter().getData().stream().anyMatch(i -> "n19".equals(i.getId())));
    }
}
