/*
 * Opens two subscribe pages in a bare FragmentActivity: MediaNewsListFragment for one media, and
 * JiaXiuMediaFragment with its two tabs. Requests go to a StandInServer under a signed-in user.
 * show adds a fragment synchronously and runs pending main-thread work. ids then polls an adapter
 * until it holds the expected count and reads each item's NewsItemBean id. setUp must set the
 * redirect and the user before the activity and fragments are built, and tearDown resets both
 * shared settings.
 */
package com.dravator.basic.subscribe.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapter.BaseListAdapter;
import api.NewsApi;
import standin.StandInServer;
import user.UserManager;

/** A media's pages, opened by their routes in the started app, with the stand-in server's news. */
@RunWith(RobolectricTestRunner.class)
public class MediaPagesTest {

    private StandInServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        UserInfoBean user = new UserInfoBean();
        user.setId("u2");
        user.setToken("token-u2");
        UserManager.getInstance().setUserInfo(user);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(null);
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    /**
     * commitNow runs the lifecycle up to the views, and idling the looper then runs whatever the
     * fragment posted during start-up.
     */
    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits at most about five seconds (500 × 10 ms) for exactly count items, then returns
     * whatever ids are present. A timeout therefore shows up as a list mismatch in the caller's
     * assertion rather than as an exception. Each item is cast to NewsItemBean, so an adapter
     * holding another type fails with ClassCastException.
     */
    private static List<String> ids(BaseListAdapter<?, ?> adapter, int count) throws InterruptedException {
        for (int i = 0; i < 500 && adapter.getData().size() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> ids = new ArrayList<>();
        for (Object item : adapter.getData()) {
            ids.add(((NewsItemBean) item).getId());
        }
        return ids;
    }

    @Test
    public void mediaNewsListListsTheMediasNewsOfTheType() throws Exception {
        // Only the resulting single id is checked; the other arguments just pass through to the
        // fragment.
        MediaNewsListFragment fragment = MediaNewsListFragment.getNewInstance(0, "m1", "11", 111, "城市交警");
        show(fragment);
        assertEquals(List.of("n37"), ids(fragment.adapter, 1));
    }

    @Test
    public void jiaXiuMediaTabsShowTheLatestAndTheFollowedMediasNews() throws Exception {
        // Follows media m2 on the server and blocks until the reply, so the follow exists before
        // the page opens and loads its followed tab.
        RetrofitManager.getInstance().create(NewsApi.class).addFollowMedia(Map.of("mediaId", "m2")).blockingFirst();
        JiaXiuMediaFragment fragment = JiaXiuMediaFragment.getInstance(null);
        show(fragment);
        // The tab titles are read from the CommonNavigator's title container, which has one
        // TextView per tab in page order.
        LinearLayout titles = ((CommonNavigator) fragment.magicIndicator.getNavigator()).getTitleContainer();
        assertEquals("最新", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("订阅", ((TextView) titles.getChildAt(1)).getText().toString());
        JiaXiuMediaNewsFragment latest = (JiaXiuMediaNewsFragment) fragment.pageFragments.get(0);
        assertEquals(10, ids(latest.newsAdapter, 10).size());
        // Switching to the second page and then idling lets that page's load start before its
        // adapter is read.
        fragment.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        JiaXiuMediaNewsFragment followed = (JiaXiuMediaNewsFragment) fragment.pageFragments.get(1);
        // The followed tab must list exactly these two items, in this order.
        assertEquals(List.of("n39", "n40"), ids(followed.newsAdapter, 2));
    }
}
