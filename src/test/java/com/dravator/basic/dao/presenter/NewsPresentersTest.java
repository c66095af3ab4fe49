/*
 * Tests that the news list and news detail presenters fetch over HTTP and hand either the parsed
 * result or an error to their view. RetrofitManager is pointed at a local MockWebServer through a
 * system property, so setUp must start the server and set the property before any presenter is
 * built, and tearDown undoes both. Both anonymous views append to the one shared list, received,
 * in delivery order, and the assertions index into it. Results are posted to the main looper, so
 * awaitReceived sleeps and idles the Robolectric main looper until the expected number of entries
 * has arrived.
 */
package com.dravator.basic.dao.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListLogic;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.news.NewsDetailActivityPresenter;
import com.dravator.basic.dao.presenter.news.NewsListPresenter;
import com.dravator.basic.dao.wrapper.news.NewsDetailActivityWrapper;
import com.dravator.basic.dao.wrapper.news.NewsListWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Presenters fetch through RetrofitManager (redirected to MockWebServer) and hand the answer to their view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsPresentersTest {

    /**
     * Responses are served in the order they are enqueued, one per request, so each test enqueues
     * exactly one response for each request its presenters make.
     */
    private final MockWebServer server = new MockWebServer();
    /** What the views received, in order. */
    private final List<Object> received = new ArrayList<>();

    /**
     * Records all three callbacks. The tests expect a new list presenter's first entry to be
     * itself, added through setPresenter before any request is made, even when start() is never
     * called.
     */
    private final NewsListWrapper.View listView = new NewsListWrapper.View() {
        @Override
        public void handleNewsListResponse(NewsContentResult result) {
            received.add(result);
        }

        @Override
        public void setPresenter(NewsListWrapper.Presenter presenter) {
            received.add(presenter);
        }

        @Override
        public void handleError(boolean isRefresh, String tag, int code, String msg) {
            // An error is recorded as "tag code msg". The failure test shows that the tag is the
            // class name of the logic that made the request.
            received.add(tag + " " + code + " " + msg);
        }
    };

    /**
     * Records only detail results and errors and drops setPresenter, so a detail presenter adds
     * nothing before its answer arrives, unlike the list presenter.
     */
    private final NewsDetailActivityWrapper.View detailView = new NewsDetailActivityWrapper.View() {
        @Override
        public void handleNewsDetailResult(NewsDetailResult result) {
            received.add(result);
        }

        @Override
        public void handleArticlesTxtInfo(GetArticlesTxtInfoResponse response) {
        }

        @Override
        public void handleAddPraise(NewsPraiseBean bean) {
        }

        @Override
        public void handleCancelPraise(NewsPraiseBean bean) {
        }

        @Override
        public void handleAddCollect(NewsCollectBean bean) {
        }

        @Override
        public void handleCancelCollect(NewsCollectBean bean) {
        }

        @Override
        public void setPresenter(NewsDetailActivityWrapper.Presenter presenter) {
        }

        @Override
        public void handleError(boolean isRefresh, String tag, int code, String msg) {
            // Unlike the list view, this keeps only the tag and the code, without the message.
            received.add(tag + " " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        // The property value is "host:port" of the running server, and RetrofitManager is expected
        // to send its requests there.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared before the server shuts down, so that later tests in the same
        // JVM are not sent to a stopped server.
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.shutdown();
    }

    /** Runs the main looper until the views received count items. */
    private void awaitReceived(int count) throws InterruptedException {
        // Polls for at most 500 rounds of 10 ms, about 5 seconds. Each round idles the main looper
        // so that callbacks the presenters posted can run. The final assertion checks the exact
        // count, so an extra delivery fails the test just as a missing one does.
        for (int i = 0; i < 500 && received.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, received.size());
    }

    @Test
    public void newsListPresenterHandsThePageToItsView() throws Exception {
        // The page holds two items, so the view should get a successful result whose second title
        // is "Second".
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"pageNum\":1,\"pages\":2,"
                + "\"list\":[{\"id\":\"11\",\"title\":\"First\"},{\"id\":\"12\",\"title\":\"Second\"}]}"));
        NewsListPresenter presenter = new NewsListPresenter(RuntimeEnvironment.getApplication(), listView);
        presenter.start();
        NewsContentListParams params = new NewsContentListParams();
        params.channelId = "7";
        params.pageNum = 1;
        params.pageSize = 20;
        presenter.requestNewsList(params);

        // Two entries are expected: the presenter, from setPresenter, and then the result.
        awaitReceived(2);
        assertEquals(presenter, received.get(0));
        NewsContentResult result = (NewsContentResult) received.get(1);
        assertTrue(result.isSuccess());
        assertEquals(2, result.getList().size());
        assertEquals("Second", result.getList().get(1).getTitle());
        // takeRequest returns the first request the server recorded, and its path includes the
        // query string built from params.
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/news/list?"));
        assertTrue(request.getPath(), request.getPath().contains("channelId=7"));
        // The connection went to the local server, but the request still names the original API
        // host in its Host header, so the redirect changes only where the request is sent.
        assertEquals("api.example", request.getHeader("Host"));
    }

    @Test
    public void newsDetailPresenterHandsTheArticleToItsView() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"articleDetailResult\":{\"id\":\"11\",\"title\":\"First\"}}"));
        NewsDetailActivityPresenter presenter = new NewsDetailActivityPresenter(RuntimeEnvironment.getApplication(), detailView);
        NewsDetailParams params = new NewsDetailParams();
        params.id = "11";
        params.contentType = 1;
        presenter.requestNewsDetailResult(params);

        awaitReceived(1);
        assertEquals("First", ((NewsDetailResult) received.get(0)).getArticleDetailResult().getTitle());
        String path = server.takeRequest().getPath();
        assertTrue(path, path.startsWith("/news/detail?") && path.contains("id=11") && path.contains("contentType=1"));
    }

    @Test
    public void failuresReachTheViewTaggedWithTheLogic() throws Exception {
        // Both responses are queued up front. The list request takes the 500 and the later detail
        // request takes the 404, because the server serves them in order.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(404));
        NewsListPresenter listPresenter = new NewsListPresenter(RuntimeEnvironment.getApplication(), listView);
        listPresenter.requestNewsList(new NewsContentListParams());
        // Two entries: the list presenter from setPresenter, then the list error.
        awaitReceived(2);
        // The 500 response has no body, yet the view gets a fixed user-facing message together
        // with the code.
        assertEquals(RequestNewsListLogic.class.getName() + " 500 Network request failed, please try again later", received.get(1));

        NewsDetailActivityPresenter detailPresenter = new NewsDetailActivityPresenter(RuntimeEnvironment.getApplication(), detailView);
        detailPresenter.requestNewsDetailResult(new NewsDetailParams());
        // The detail view adds only its error, so the total rises from 2 to 3.
        awaitReceived(3);
        assertEquals(RequestNewsDetailLogic.class.getName() + " 404", received.get(2));
    }

    @Test
    public void aDestroyedPresenterDeliversNothing() throws Exception {
        // The body is delayed by 200 ms, so destroy() runs while the request is still in flight.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"list\":[]}").setBodyDelay(200, TimeUnit.MILLISECONDS));
        NewsListPresenter presenter = new NewsListPresenter(RuntimeEnvironment.getApplication(), listView);
        presenter.requestNewsList(new NewsContentListParams());
        presenter.destroy();
        // Waits 400 ms, well past the 200 ms delay, then idles the looper, so any result that was
        // still posted would have been delivered by now.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size()); // only setPresenter
    }
}
