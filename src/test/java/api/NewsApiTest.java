/*
 * Calls the news API interface that RetrofitManager builds, against a server the class starts. The
 * tests cover paging a channel's news, counting praise per user, and posting then listing a
 * comment. All tests share one server, so the praise test reads its count before changing it
 * instead of assuming a fixed number.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.IdParam;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;

/** The news client's API through RetrofitManager, answered by the stand-in server. */
public class NewsApiTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    private static NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    private static NewsContentResult page(String channelId, int pageNum) {
        NewsContentListParams params = new NewsContentListParams();
        params.setChannelId(channelId);
        params.setPageNum(pageNum);
        // With four items a page, channel 12's news spread over exactly three pages.
        params.setPageSize(4);
        return api().getNewsList(params.getMapNotNull()).blockingFirst();
    }

    @Test
    public void channelNewsComePageByPageWithTheChildChannels() {
        Set<String> seen = new HashSet<>();
        Set<String> channels = new HashSet<>();
        NewsContentResult result;
        int pageNum = 0;
        do {
            // Pages are fetched from 1 until noMoreData, and each id must be new, so no item
            // repeats across pages.
            result = page("12", ++pageNum);
            assertTrue(result.isSuccess());
            for (NewsItemBean item : result.getList()) {
                assertTrue(item.getId(), seen.add(item.getId()));
                channels.add(item.getChannelId());
            }
        } while (!result.noMoreData());
        assertEquals(3, pageNum);
        assertEquals(result.getTotal(), seen.size());
        // The news of channel 12 come from its children 121 and 122.
        assertEquals(Set.of("121", "122"), channels);
        // A page past the end and an unknown channel both give an empty list.
        assertTrue(page("12", 4).getList().isEmpty());
        assertTrue(page("no-such-channel", 1).getList().isEmpty());
    }

    @Test
    public void praiseIsCountedOncePerUserAndTakenBack() {
        IdParam id = new IdParam("n2");
        // This read has no token, so it only gives the total; the later reads add token-u1 to
        // learn whether that user praised.
        int before = api().getNewsProperties(id.getMapNotNull()).blockingFirst().getPraiseCount();
        NewsAddPraiseParams praise = new NewsAddPraiseParams();
        praise.setId("n2");
        Map<String, String> form = praise.getMapNotNull();
        form.put("token", "token-u1");
        api().addPraise(form).blockingFirst();
        // A second praise with the same token must not add to the count: after is before + 1, so 5
        // becomes 6, not 7.
        api().addPraise(form).blockingFirst();
        Map<String, String> asUser = id.getMapNotNull();
        asUser.put("token", "token-u1");
        NewsPropertiesBean after = api().getNewsProperties(asUser).blockingFirst();
        assertEquals(before + 1, after.getPraiseCount());
        assertTrue(after.isPraise());
        // The same form takes the praise back and returns the count to before.
        api().cancelPraise(form).blockingFirst();
        NewsPropertiesBean cancelled = api().getNewsProperties(asUser).blockingFirst();
        assertEquals(before, cancelled.getPraiseCount());
        assertFalse(cancelled.isPraise());
    }

    @Test
    public void postedCommentIsListedFirstAndNeedsALogin() {
        AddCommentParams comment = new AddCommentParams();
        comment.setContentId("n2");
        comment.setTxt("周末去公园走走");
        // Without a token the answer carries no id, which the test takes as the post being
        // refused.
        assertNull(api().addComment(comment.getMapNotNull()).blockingFirst().getId());
        Map<String, String> form = comment.getMapNotNull();
        form.put("token", "token-u1");
        CommentBean posted = api().addComment(form).blockingFirst();
        // The poster's name comes from the token's user, not from the params.
        assertEquals("小明", posted.getUsername());

        GetFirstCommentListParams list = new GetFirstCommentListParams();
        list.setId("n2");
        list.setPageNum(1);
        list.setPageSize(10);
        CommentBean first = api().getCommentList(list.getMapNotNull()).blockingFirst().getList().get(0);
        // The newest comment heads page 1, so the one just posted comes first.
        assertEquals(posted.getId(), first.getId());
        assertEquals("周末去公园走走", first.getTxt());
    }
}
