/*
 * Shows news items through showInList, which builds a resumed activity whose content view is a
 * RecyclerView with a NewsCardAdapter and lays it out, and checks the carousel holders it creates.
 * A topic carrying a carouselList gets the topic banner style and a looping CarouselView4 whose
 * pages turn by themselves; contentType 20 style cards get a style from what their bean holds.
 * pageTitle reads the current page's title through the ViewPager2 inside the carousel.
 * CardHoldersTest uses showInList as well.
 */
package com.dravator.basic.core.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.carousel.CarouselView4;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.NewsCardAdapter;
import loop.LoopPagerAdapter;
import pager.TopicCarouselAdapter;

/** The carousel cards of a news list: a topic's items, and style cards by what they hold. */
@RunWith(RobolectricTestRunner.class)
public class NewsTopicBannerHolderTest {

    /** A topic with a carousel: its first five items as looping pages that turn by themselves. */
    @Test
    public void showsTheTopicsItemsAsCarouselPages() {
        // Builds seven items with ids a1 to a7 titled "Item 1" to "Item 7", with a comma before
        // each item but the first.
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            items.append(i > 1 ? "," : "").append("{\"id\":\"a").append(i).append("\",\"contentType\":1,\"title\":\"Item ").append(i).append("\"}");
        }
        // The topicBean's title "Winter" differs from the item's title "Topic", so the assertion
        // below shows which of the two the row draws.
        NewsItemBean topic = new Gson().fromJson("{\"id\":\"t1\",\"contentType\":6,\"title\":\"Topic\",\"topicBean\":{\"id\":\"t1\","
                + "\"title\":\"Winter\",\"carouselList\":[" + items + "]}}", NewsItemBean.class);

        // The single topic is passed in a modifiable ArrayList rather than the fixed-size
        // singleton list.
        RecyclerView list = showInList(new ArrayList<>(Collections.singletonList(topic)));
        NewsCardAdapter adapter = (NewsCardAdapter) list.getAdapter();

        assertEquals(NewsCardAdapter.STYLE_TOPIC_BANNER, adapter.getItemViewType(0));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Winter", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        CarouselView4 carousel = row.itemView.findViewById(R.id.cvTopic);
        TopicCarouselAdapter pages = (TopicCarouselAdapter) carousel.getAdapter();
        // Only five of the seven items become pages, and the looping adapter reports five times
        // LOOP_ROUNDS positions.
        assertEquals(5 * LoopPagerAdapter.LOOP_ROUNDS, pages.getItemCount());
        // The carousel starts on the first real page, whatever looping position it sits at.
        assertEquals(0, pages.getRealPosition(carousel.getCurrentItem()));
        assertEquals("Item 1", pageTitle(carousel));

        // auto scroll turns to the next page, and past the fifth back to the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time turn the carousel once, to real position 1.
        assertEquals(1, pages.getRealPosition(carousel.getCurrentItem()));
        // Twelve more seconds make fifteen in all and bring it back to real position 0, as five
        // turns over five pages would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(0, pages.getRealPosition(carousel.getCurrentItem()));
        assertEquals("Item 1", pageTitle(carousel));
    }

    /** Style cards take the holder of what they hold: activities, cloud recommendations, or contents as a banner. */
    @Test
    public void styleCardsAreDrawnByWhatTheyHold() {
        // Four style cards: c1 holds two activities, c2 has an empty content list but three cloud
        // recommendations, c3 holds one content item, and c4 holds only an empty content list.
        List<NewsItemBean> cards = new Gson().fromJson("["
                + "{\"id\":\"c1\",\"contentType\":20,\"styleCardBean\":{\"title\":\"Events\",\"isShowTitle\":1,\"activityList\":["
                + "{\"url\":\"https://a.example/1\"},{\"url\":\"https://a.example/2\"}]}},"
                + "{\"id\":\"c2\",\"contentType\":20,\"styleCardBean\":{\"isShowTitle\":1,\"contentList\":[],\"cloudRctmentBeans\":["
                + "{\"title\":\"Cloud one\"},{\"title\":\"Cloud two\"},{\"title\":\"Cloud three\"}]}},"
                + "{\"id\":\"c3\",\"contentType\":20,\"styleCardBean\":{\"isShowTitle\":1,\"contentList\":[{\"id\":\"x\",\"title\":\"Only\"}]}},"
                + "{\"id\":\"c4\",\"contentType\":20,\"styleCardBean\":{\"contentList\":[]}}]",
                new TypeToken<List<NewsItemBean>>() { }.getType());

        RecyclerView list = showInList(cards);
        NewsCardAdapter adapter = (NewsCardAdapter) list.getAdapter();

        // Activities and cloud recommendations decide the style even next to an empty content
        // list, and content alone gives the banner style.
        assertEquals(NewsCardAdapter.STYLE_CARD_ACTIVITY, adapter.getItemViewType(0));
        assertEquals(NewsCardAdapter.STYLE_CARD_CLOUD_RCT, adapter.getItemViewType(1));
        assertEquals(NewsCardAdapter.STYLE_CARD_BANNER, adapter.getItemViewType(2));
        // A card with nothing to show falls back to the plain no-picture style.
        assertEquals(NewsCardAdapter.STYLE_NO_PIC, adapter.getItemViewType(3));

        RecyclerView.ViewHolder events = list.findViewHolderForAdapterPosition(0);
        // The card title comes from the styleCardBean, shown because isShowTitle is 1.
        assertEquals("Events", ((TextView) events.itemView.findViewById(R.id.tv_card_title)).getText().toString());
        CarouselView4 carousel = events.itemView.findViewById(R.id.carousel);
        // Two activities give two times LOOP_ROUNDS looping positions.
        assertEquals(2 * LoopPagerAdapter.LOOP_ROUNDS, carousel.getAdapter().getItemCount());

        RecyclerView cloud = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_service_content);
        assertEquals(3, cloud.getAdapter().getItemCount());
        // The cloud card's JSON has no title, so the shown title is the fixed one its holder sets.
        assertEquals("云推荐", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_card_title)).getText().toString());

        // a single item does not loop
        CarouselView4 banner = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cvTopic);
        assertEquals(1, banner.getAdapter().getItemCount());
    }

    /** The items in a news list of an activity, laid out. */
    public static RecyclerView showInList(List<NewsItemBean> items) {
        // setup() takes the activity to its resumed state so the list can be attached and drawn.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NewsCardAdapter adapter = new NewsCardAdapter(activity);
        list.setAdapter(adapter);
        // The list must be the activity's content view to be attached to a window and laid out.
        activity.setContentView(list);
        adapter.setList(items);
        // Idling the main looper runs the pending layout, so holders exist for visible positions
        // before callers use findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String pageTitle(CarouselView4 carousel) {
        // Relies on the carousel's first child being a ViewPager2, whose own first child is the
        // RecyclerView that holds the page views.
        RecyclerView pages = (RecyclerView) ((ViewPager2) carousel.getChildAt(0)).getChildAt(0);
        // The inner list's adapter positions are the looping positions, so the carousel's current
        // item is used as it is.
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(carousel.getCurrentItem());
        return ((TextView) page.itemView.findViewById(R.id.tv_news_title)).getText().toString();
    }
}
