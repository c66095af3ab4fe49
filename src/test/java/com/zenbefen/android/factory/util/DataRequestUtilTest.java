/*
 * Checks DataRequestUtil and XXApiUtil against a MockWebServer named in HGLNet's redirect
 * property. Requests keep their configured Host header and path but reach the mock port, carrying
 * the user token and a factory User-Agent. A 500 answer and a url with no host both go to the
 * error listener. A live-room message posts its image as a form field, and Util's database cache
 * keeps one row per url. Each test gets a fresh server, so queued answers do not carry over
 * between tests.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Requests of the modules: to the configured url, sent to the server that the redirect setting names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DataRequestUtilTest {
    /**
     * JUnit makes one instance per test method, so each test has its own server, started in setUp
     * and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Only the mock server's host and port go in the property; requests keep their configured
        // Host header, as the first test checks.
        System.setProperty(HGLNet.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HGLNet.REDIRECT_PROPERTY);
        // Reset because the first test puts a token into the static Variable.
        Variable.SETTING_USER_TOKEN = "";
        server.shutdown();
    }

    private String request(String url, AtomicReference<String> error) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).request(url, answer::set, error::set);
        // Stops at an answer or an error, after at most 500 rounds of 10 ms; sleeping before
        // idling gives the network thread time to post its result to the main looper.
        for (int i = 0; i < 500 && answer.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when the error listener fired or time ran out; the caller reads any error from the
        // reference it passed in.
        return answer.get();
    }

    @Test
    public void moduleRequestGoesToTheRedirectServerWithTheUsersToken() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":\"1\",\"name\":\"News\"}]"));
        Variable.SETTING_USER_TOKEN = "tok";
        // getUrl already ends in a query, so further parameters are appended with &.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getModuleData("vod19").get("api")), "ccolumn") + "&count=20";
        AtomicReference<String> error = new AtomicReference<>();
        assertEquals("[{\"id\":\"1\",\"name\":\"News\"}]", request(url, error));
        // takeRequest gives up after five seconds and returns null if no request arrived.
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("factory.example", recorded.getHeader("Host"));
        assertTrue(recorded.getPath(), recorded.getPath().startsWith("/api/vod19/ccolumn?"));
        assertEquals("20", recorded.getRequestUrl().queryParameter("count"));
        assertEquals("tok", recorded.getRequestUrl().queryParameter("access_token"));
        assertTrue(recorded.getHeader("User-Agent").startsWith("factory/"));
    }

    @Test
    public void failedAnswerGoesToTheErrorListener() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"ErrorCode\":\"1\",\"ErrorText\":\"down\"}"));
        AtomicReference<String> error = new AtomicReference<>();
        assertNull(request("https://factory.example/api/live/channel", error));
        assertEquals("{\"ErrorCode\":\"1\",\"ErrorText\":\"down\"}", error.get());
        // The error body also fails ValidateHelper's check, so callers that validate data treat it
        // as invalid.
        assertTrue(!ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), error.get(), false));

        AtomicReference<String> noUrl = new AtomicReference<>();
        // A url with no scheme or host cannot be sent; the error listener gets a message rather
        // than nothing being reported.
        assertNull(request("&count=20&offset=0", noUrl));
        assertTrue(noUrl.get(), noUrl.get() != null);
    }

    @Test
    public void liveRoomMessageIsPostedWithItsExtra() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":1}"));
        // No callback is passed; the test reads only what the server recorded.
        XXApiUtil.getInstance(RuntimeEnvironment.getApplication()).CreateMessages("7", "阿杰", "https://img.factory.example/a.png", "你好", "0", "2002", null);
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(recorded.getPath(), recorded.getPath().startsWith("/message/messages/"));
        // The image address is sent as the form field extra, url-encoded in the body.
        assertTrue(recorded.getBody().readUtf8().contains("extra=https%3A%2F%2Fimg.factory.example%2Fa.png"));
    }

    @Test
    public void cacheKeepsOneAnswerPerUrl() {
        // Saved twice under the same url: the second save replaces the first rather than adding a
        // row, and the url with quotes still matches on find.
        Util.save(Util.getFinalDb(), DBListBean.class, "old", "https://factory.example/a?x='1'");
        Util.save(Util.getFinalDb(), DBListBean.class, "new", "https://factory.example/a?x='1'");
        assertEquals("new", ((DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, "https://factory.example/a?x='1'")).getData());
        assertEquals(1, Util.getFinalDb().findAll(DBListBean.class).size());
        // A url with nothing saved gives null.
        assertNull(Util.find(Util.getFinalDb(), DBListBean.class, "https://factory.example/b"));
    }
}
