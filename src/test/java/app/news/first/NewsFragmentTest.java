/*
 * Runs NewsFragment and FirstNewsFragment, created through their ARouter paths, for a home channel
 * against a local StandInServer. The first test follows the banner and paging: page 1 fills the
 * carousel and the list, and two load-more calls add pages until the fragment flags no more data.
 * The other tests check where FirstNewsFragment puts the leaders card, first as the server sends
 * it and then with crafted beans passed to handleLeaderCardData. Every wait goes through await,
 * which idles the main looper until a condition holds.
 */
package app.news.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A channel's page from the stand-in server: its banner over its list, page 1 first, the next page on
 * load more; the home channel's page with the leaders card where the server puts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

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

    /** Runs the main looper until done, for up to five seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so one still false at the limit fails
        // the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The home channel's page that the path opens, shown in an activity. */
    private static NewsFragment open(String path) {
        // Id 1 is the value that each listed item's channel id is compared with later.
        ChannelBean channel = new ChannelBean("1", "首页");
        channel.setAlias("home");
        Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        // For a fragment route, ARouter's navigation returns the fragment instance with the bundle
        // as its arguments; it is added synchronously so its view exists on return.
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).with(args).navigation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (NewsFragment) fragment;
    }

    @Test
    public void showsTheBannerAndTheListAndLoadsTheNextPage() throws Exception {
        NewsFragment fragment = open("/news/fragment/NewsFragment");

        // the banner: the channel's items with a carousel picture, over the list
        await(() -> fragment.carouselView != null && fragment.carouselView.getVisibility() == View.VISIBLE);
        // The carousel's first child is its ViewPager2, whose adapter holds the two banner items.
        ViewPager2 pages = (ViewPager2) fragment.carouselView.getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("n1", fragment.bannerList.get(0).getId());
        // One header view: the banner sits above the list.
        assertEquals(1, fragment.adapter.getHeaderLayoutCount());

        // page 1: twenty items, the two on top (the flash card, n1) moved to the header above the list
        await(() -> fragment.adapter.getData().size() == 18);
        assertEquals("n1", fragment.stickyNewsList.get(1).getId());
        assertEquals("1", ((NewsItemBean) fragment.adapter.getData().get(0)).getChannelId());
        assertTrue(!fragment.noMoreData);

        // Each load more adds the next page: a full one takes 18 + 20 to 38, then a short one of
        // 17 reaches 55, after which noMoreData is set.
        fragment.onLoadMore(fragment.refreshLayout);
        await(() -> fragment.adapter.getData().size() == 38);
        fragment.onLoadMore(fragment.refreshLayout);
        await(() -> fragment.adapter.getData().size() == 55);
        assertTrue(fragment.noMoreData);
    }

    @Test
    public void theHomeChannelInsertsTheLeadersCardAtItsPosition() throws Exception {
        FirstNewsFragment fragment = (FirstNewsFragment) open("/news/fragment/FirstNewsFragment");
        // 19 is the 18 list items plus the leaders card, which has content type 6000 and sits at
        // index 3, the position the fragment records.
        await(() -> fragment.adapter.getData().size() == 19);
        assertEquals(6000, ((NewsItemBean) fragment.adapter.getData().get(3)).getContentType());
        assertEquals(3, fragment.leaderCardPosition);
        assertEquals(View.VISIBLE, fragment.carouselView.getVisibility());
    }

    @Test
    public void theLeadersCardPutAfterTheLastItemGoesWhenTheServerHasNoCard() throws Exception {
        FirstNewsFragment fragment = (FirstNewsFragment) open("/news/fragment/FirstNewsFragment");
        await(() -> fragment.adapter.getData().size() == 19);
        Gson gson = new Gson();
        // Position 0 with no list means no card. Position 100 lies beyond the 18 items, so that
        // card goes after the last one, at index 18.
        LeaderHomeCardBean none = gson.fromJson("{\"position\":0}", LeaderHomeCardBean.class);
        LeaderHomeCardBean atTheEnd = gson.fromJson("{\"position\":100,\"list\":[{\"id\":\"l1\"}]}", LeaderHomeCardBean.class);
        // Starting from the server's card at index 3: none removes it (18 items), atTheEnd appends
        // one at index 18 (19 items), and applying atTheEnd again keeps 19, so the card is not
        // duplicated.
        fragment.handleLeaderCardData(none);
        fragment.handleLeaderCardData(atTheEnd);
        fragment.handleLeaderCardData(atTheEnd);
        assertEquals(19, fragment.adapter.getData().size());
        assertEquals(6000, ((NewsItemBean) fragment.adapter.getData().get(18)).getContentType());
        // A later empty card removes the appended one, leaving 18 items.
        fragment.handleLeaderCardData(none);
        assertEquals(18, fragment.adapter.getData().size());
    }
}
