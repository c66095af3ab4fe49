/*
 * Exercises the search screens against a local StandInServer. It covers the channel and programme
 * result fragments shown on their own, the full SearchActivity opened through ARouter with its
 * short-video tab, and paging in that short-video fragment. Fragments are added to bare
 * activities, the main looper is polled until the adapter has data, and the RecyclerView is
 * measured and laid out by hand so that rows exist to inspect. The short-video tests also follow a
 * tap into the next started activity and a second search word typed on the same page.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.main.activity.SearchActivity;
import com.dravator.basic.main.search.fragment.ClassifySearchShortVideoFragment;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Search results by channel and by programme, for a key word, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentsTest {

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

    /**
     * Waits up to 500 passes of 10 ms for the first results; an empty list after that leaves the
     * test's own assertions to fail.
     */
    private static NewsListFragment show(NewsListFragment fragment) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 500 && fragment.adapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a measure and a layout at 1080 by 6000 pixels the RecyclerView binds no rows,
        // and findViewHolderForAdapterPosition would return null.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 6000);
        return fragment;
    }

    @Test
    public void channelSearchListsTheNewsOfTheKeyword() throws Exception {
        // The channel fragment takes the keyword as its second argument; each returned title must
        // contain it.
        NewsListFragment fragment = show(SearchChannelFragment.newVirtualInstance("search", "图集", null));

        List<String> titles = new ArrayList<>();
        for (Object item : fragment.adapter.getData()) {
            titles.add(((NewsItemBean) item).getTitle());
        }
        assertEquals(3, titles.size());
        for (String title : titles) {
            assertTrue(title, title.contains("图集"));
        }
        // Rows start after the adapter's header views, so the first item is at position
        // headerLayoutCount.
        RecyclerView.ViewHolder row = fragment.recyclerView.findViewHolderForAdapterPosition(fragment.adapter.getHeaderLayoutCount());
        assertEquals(titles.get(0), ((TextView) row.itemView.findViewById(R.id.tv_news_title)).getText().toString());
    }

    @Test
    public void programmeSearchListsTheProgrammesOfTheKeyword() throws Exception {
        // The programme fragment also takes the keyword second; its results are VodProgramBean
        // rows whose titles begin with it.
        NewsListFragment fragment = show(SearchProgramFragment.newInstance("0", "生活帮", null));

        List<?> programmes = fragment.adapter.getData();
        assertEquals(2, programmes.size());
        for (Object programme : programmes) {
            assertTrue(((VodProgramBean) programme).getTitle().startsWith("生活帮"));
        }
        // Position 0 is taken as the first programme row, with no header offset.
        RecyclerView.ViewHolder row = fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString().startsWith("生活帮"));
    }

    /** The next activity started, waiting for ARouter's interceptors to let it through. */
    private static Intent nextStarted() throws InterruptedException {
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the recorded intent, so each call yields the next
            // one; null comes back if none appears within about five seconds.
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return opened;
    }

    @Test
    public void searchPageShowsTheShortVideosOfTheKeywordAndOpensTheTappedOne() throws Exception {
        // ARouter starts activities from the application it was first started with: this test's.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/main/searchActivity").withString("search_key", "短视频").navigation();
        // The intent ARouter produced, carrying search_key, is used to build the real
        // SearchActivity.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        // There are three tabs; index 2 is the short-video tab used for the rest of the test.
        assertEquals(3, page.pagerAdapter.getCount());
        page.viewPager.setCurrentItem(2);
        ClassifySearchShortVideoFragment fragment = (ClassifySearchShortVideoFragment) page.pagerAdapter.getItem(2);
        for (int i = 0; i < 500 && fragment.adapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 6000);

        List<?> videos = fragment.adapter.getDataList();
        // Two results come back for the keyword, each one with content type 13.
        assertEquals(2, videos.size());
        for (Object video : videos) {
            assertEquals(13, ((NewsItemBean) video).getContentType());
        }
        // The row taken is the header views count plus 2, and its title must match the second
        // video's.
        RecyclerView.ViewHolder second = fragment.recyclerView.findViewHolderForAdapterPosition(fragment.wrapAdapter.getHeaderViewsCount() + 2);
        assertEquals(((NewsItemBean) videos.get(1)).getTitle(), ((TextView) second.itemView.findViewById(R.id.tv_title)).getText().toString());

        second.itemView.performClick();
        Intent opened = nextStarted();
        assertEquals(MediaShortVideoListActivity.class.getName(), opened.getComponent().getClassName());
        // mPosition 1 is the tapped video's index in the data list, so the list activity opens at
        // that video.
        assertEquals(1, opened.getIntExtra("mPosition", -1));

        // A second word on the same page: the current tab shows that word's short videos.
        page.etSearch.setText("古城");
        // Clicking the search button reruns the search with the new text; the pager item is
        // fetched again rather than reusing the old reference.
        page.findViewById(R.id.tv_search).performClick();
        fragment = (ClassifySearchShortVideoFragment) page.pagerAdapter.getItem(2);
        for (int i = 0; i < 500 && fragment.adapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The page stays on the short-video tab, which now holds a single result containing the
        // new word.
        assertEquals(2, page.viewPager.getCurrentItem());
        assertEquals(1, fragment.adapter.getDataList().size());
        assertTrue(((NewsItemBean) fragment.adapter.getDataList().get(0)).getTitle().contains("古城"));
    }

    @Test
    public void shortVideoSearchLoadsTheNextPageOnLoadMore() throws Exception {
        ClassifySearchShortVideoFragment fragment = ClassifySearchShortVideoFragment.newInstance("短视频");
        // Set before the fragment is added and starts loading.
        fragment.pageSize = 1;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 500 && fragment.adapter.getDataList().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a page of one, so load-more asks for the second
        fragment.loadMore();
        for (int i = 0; i < 500 && fragment.adapter.getDataList().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<?> videos = fragment.adapter.getDataList();
        assertEquals(2, videos.size());
        // Distinct ids show that the second request returned a different video rather than page 1
        // again.
        assertNotEquals(((NewsItemBean) videos.get(0)).getId(), ((NewsItemBean) videos.get(1)).getId());
    }
}
