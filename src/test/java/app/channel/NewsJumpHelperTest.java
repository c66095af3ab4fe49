/*
 * Checks the ARouter postcard that NewsJumpHelper builds for a news item. Each item is parsed by
 * Gson from a JSON literal, so only the fields a case needs are set. The content type picks the
 * route, and a link article's linkType decides between its own URL and the in-app web detail
 * screen.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;

/** The screen a news item opens: its type names the path, a link article opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsJumpHelperTest {

    private static NewsItemBean item(String json) {
        return new Gson().fromJson(json, NewsItemBean.class);
    }

    @Test
    public void itemTypesOpenTheirScreens() {
        // Type 4 goes to video detail: the item's id, 9, becomes contentId, and the passed channel
        // id, 7, travels as channelId.
        Postcard video = NewsJumpHelper.buildNewsPostcard(item("{\"id\":\"9\",\"contentType\":4,\"articleBean\":{}}"), "7", "Home");
        assertEquals("/news/videoDetail", video.getPath());
        assertEquals("9", video.getExtras().getString("contentId"));
        assertEquals("7", video.getExtras().getString("channelId"));

        // For type 6, contentId comes from the item's own contentId field (30), not its id (3);
        // null channel and source arguments are accepted.
        Postcard topic = NewsJumpHelper.buildNewsPostcard(item("{\"id\":\"3\",\"contentId\":\"30\",\"contentType\":6}"), null, null);
        assertEquals("/news/topicDetail", topic.getPath());
        assertEquals("30", topic.getExtras().getString("contentId"));

        Postcard media = NewsJumpHelper.buildNewsPostcard(item("{\"id\":\"5\",\"contentType\":11}"), null, null);
        // Type 11 routes outside the news module, so both the path and its ARouter group are
        // checked.
        assertEquals("/subscribe/contentDetailActivity", media.getPath());
        assertEquals("subscribe", media.getGroup());
    }

    @Test
    public void aLinkArticleOpensItsLink() {
        Postcard link = NewsJumpHelper.buildNewsPostcard(item("{\"id\":\"1\",\"contentType\":1,\"title\":\"Out\","
                + "\"articleBean\":{\"linkType\":1,\"url\":\"https://site.example/a\"}}"), null, null);
        assertEquals("/main/url", link.getPath());
        assertEquals("https://site.example/a", link.getExtras().getString("url"));
        // The same type-1 article with an empty articleBean, and so no linkType, falls back to the
        // web detail screen.
        assertEquals("/news/webDetail", NewsJumpHelper.buildNewsPostcard(item("{\"id\":\"1\",\"contentType\":1,\"articleBean\":{}}"), null, null).getPath());
    }
}
