/*
 * Drives a NewsListFragment subclass against a MockWebServer, with the redirect property set. The
 * fragment's presenter requests pages, and the answers arrive on a background thread and are
 * posted to the main looper, which awaitItems pumps until the adapter holds the expected count.
 * The first test checks paging, the no-more-data flag, the card style picked for each item and a
 * refresh that replaces the list. The second takes back a media item's praise through the page's
 * presenter and checks the lowered count and the praise record.
 */
package com.dravator.basic.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.presenter.news.NewsListPresenter;
import com.dravator.basic.dao.wrapper.news.NewsListWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.NewsCardAdapter;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Under the manifest's Application, a channel's news list: page 1 when it shows, page 2 on load more, each item in its card style. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /** A channel list as the news pages make one: the presenter's pages go to handleNewsList. */
    public static class ChannelNewsListFragment extends NewsListFragment implements NewsListWrapper.View {
        /**
         * Builds the request from the paging fields that NewsListFragment keeps, so load-more and
         * refresh change the page just by adjusting pageNum.
         */
        @Override
        public void requestNewsList() {
            NewsContentListParams params = new NewsContentListParams();
            params.channelId = "7";
            params.pageNum = pageNum;
            params.pageSize = pageSize;
            // The fragment passes itself as the view, so the presenter's answer comes back to
            // handleNewsListResponse.
            new NewsListPresenter(context, this).requestNewsList(params);
        }

        @Override
        public void handleNewsListResponse(NewsContentResult result) {
            // The result works out whether this was the last page: page 2 of 2 sets the flag that
            // the first test asserts.
            noMoreData(result.noMoreData());
            handleNewsList(result.getList());
        }

        /**
         * The presenter is created per request and not kept, so this stays empty.
         */
        @Override
        public void setPresenter(NewsListWrapper.Presenter presenter) {
        }

        /**
         * Errors are ignored here; a failed request shows up as a count mismatch in awaitItems.
         */
        @Override
        public void handleError(boolean isRefresh, String tag, int code, String msg) {
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Sends the presenter's absolute API URLs to the mock server; it is cleared in tearDown so
        // other tests are not redirected.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.shutdown();
    }

    /**
     * Builds one article JSON: mListpattern picks the card style, and the articleBean repeats the
     * item's id.
     */
    private static String article(String id, String title, int listPattern) {
        return "{\"id\":\"" + id + "\",\"contentType\":1,\"title\":\"" + title + "\",\"mListpattern\":" + listPattern
                + ",\"sourceName\":\"Daily\",\"articleBean\":{\"id\":\"" + id + "\"}}";
    }

    /**
     * Polls for up to 500 × 10 ms = 5 s. Each round runs the tasks posted to the main looper,
     * since that is where the network answer is delivered, and the final assert reports the count
     * reached.
     */
    private static void awaitItems(NewsCardAdapter adapter, int count) throws InterruptedException {
        for (int i = 0; i < 500 && adapter.getData().size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, adapter.getData().size());
    }

    @Test
    public void showsTwoPagesInTheirCardStyles() throws Exception {
        // Page 1 holds two articles with patterns 4 and 3. Page 2 holds one topic item with
        // pattern 2, and its pages field of 2 marks it as the last page.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"pageNum\":1,\"pages\":2,\"list\":["
                + article("1", "No picture", 4) + "," + article("2", "Three pictures", 3) + "]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"pageNum\":2,\"pages\":2,\"list\":["
                + "{\"id\":\"3\",\"contentType\":6,\"contentId\":\"30\",\"title\":\"Topic\",\"mListpattern\":2,\"topicBean\":{}}]}"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelNewsListFragment fragment = new ChannelNewsListFragment();
        // commitNow runs the fragment's lifecycle at once, which starts the first page request.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        NewsCardAdapter adapter = (NewsCardAdapter) fragment.adapter;

        awaitItems(adapter, 2);
        // The requests are taken in order, so this is the first load asking for page 1.
        assertTrue(server.takeRequest().getPath().contains("pageNum=1"));
        fragment.onLoadMore(fragment.refreshLayout);
        awaitItems(adapter, 3);
        assertTrue(server.takeRequest().getPath().contains("pageNum=2"));
        // Page 2 of 2 has arrived, so the fragment records that there is no more data.
        assertTrue(fragment.noMoreData);

        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        // Measuring and laying out the list creates bound holders for the visible rows; a height
        // of 4000 fits all three cards.
        list.layout(0, 0, 1080, 4000);
        // The expected styles: pattern 4 gives no picture, pattern 3 gives three pictures, and a
        // content type 6 topic with pattern 2 gives the topic image card.
        assertEquals(NewsCardAdapter.STYLE_NO_PIC, adapter.getItemViewType(0));
        assertEquals(NewsCardAdapter.STYLE_THREE_PIC, adapter.getItemViewType(1));
        assertEquals(NewsCardAdapter.STYLE_TOPIC_IMAGE, adapter.getItemViewType(2));
        RecyclerView.ViewHolder threePics = list.findViewHolderForAdapterPosition(1);
        assertEquals("Three pictures", ((TextView) threePics.itemView.findViewById(R.id.tv_news_title)).getText().toString());
        assertTrue(threePics.itemView.findViewById(R.id.iv_news_pic3) != null);
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_news_pic) != null);

        // pull to refresh: page 1 replaces the list
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"pageNum\":1,\"pages\":2,\"list\":[" + article("4", "Fresh", 1) + "]}"));
        // A refresh asks for page 1 again and replaces the three items with one, so the wait loop
        // below watches for a size of exactly 1.
        fragment.onRefresh(fragment.refreshLayout);
        for (int i = 0; i < 500 && adapter.getData().size() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Fresh", adapter.getData().get(0).getTitle());
        assertTrue(server.takeRequest().getPath().contains("pageNum=1"));
    }

    @Test
    public void aMediaItemsPraiseTakenBackLowersItsCountAndRecordsNoPraise() throws Exception {
        // A media item (content type 11) whose praise count starts at 3, with a media bean whose
        // id is 5.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"pageNum\":1,\"pages\":1,\"list\":[{\"id\":\"5\",\"contentType\":11,"
                + "\"contentId\":\"5\",\"title\":\"Media\",\"praiseCount\":3,\"mediaBean\":{\"id\":\"5\",\"mediaName\":\"Daily\"}}]}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelNewsListFragment fragment = new ChannelNewsListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        NewsCardAdapter adapter = (NewsCardAdapter) fragment.adapter;
        awaitItems(adapter, 1);
        // Takes the page-1 request off the server so that the next takeRequest returns the praise
        // call.
        server.takeRequest();

        // the page's presenter takes back the media item's praise by its media bean's id, as the card's button does
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        AddPraiseParams params = new AddPraiseParams();
        params.setContentId(adapter.getData().get(0).getMediaBean().getId());
        fragment.getBaseNewsPresenter().mediaDelPraise(params);
        // The count is read from the properties object that the adapter keeps for this item, so
        // the loop below can watch it change from 3.
        NewsPropertiesBean properties = adapter.getPropertiesOf(adapter.getData().get(0));
        for (int i = 0; i < 500 && properties.getPraiseCount() == 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.takeRequest().getPath().startsWith("/media/praise/cancel"));
        // Taking the praise back lowers the count from 3 to 2.
        assertEquals(2, properties.getPraiseCount());
        // After the praise is taken back, the local database has no praise record for content 5.
        assertNull(AppDataBase.getInstance(activity).getPraiseDao().query("5", null));
    }
}
