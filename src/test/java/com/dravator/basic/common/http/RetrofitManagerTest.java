/*
 * Runs under plain JUnit with a MockWebServer. One test sets the redirect system property to the
 * server's host:port and calls an interface method whose @GET holds a fixed absolute URL. It then
 * checks that the request arrived with its path, query and Host header unchanged. The other test
 * leaves the property unset and shows that a URL already pointing at the server reaches it.
 */
package com.dravator.basic.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.base.BaseResponse3;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.GET;
import retrofit2.http.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The redirect setting sends absolute URLs to MockWebServer; without it URLs are left alone. */
public class RetrofitManagerTest {

    interface Api {
        @GET("https://ecard.news-portal.example/api/index/isBind.html?appUserId=7")
        Observable<BaseResponse3<Boolean>> isBind();

        @GET
        Observable<BaseResponse3<Boolean>> get(@Url String url);
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // A single canned JSON answer is queued, because each test makes exactly one request.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":true}"));
    }

    @After
    public void tearDown() throws Exception {
        // The property is a JVM-wide setting, so clearing it here keeps later tests in the same
        // JVM from being redirected.
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.shutdown();
    }

    @Test
    public void settingSendsAbsoluteUrlsToItsHostAndPort() throws Exception {
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());
        BaseResponse3<Boolean> answer = RetrofitManager.getInstance().create(Api.class).isBind().blockingFirst();
        assertTrue(answer.isSuccess() && answer.getData());
        RecordedRequest request = server.takeRequest();
        // Only the host and port are swapped; the path and query string reach the server as
        // written.
        assertEquals("/api/index/isBind.html?appUserId=7", request.getPath());
        // The Host header still carries the original host name rather than the server's address.
        assertEquals("ecard.news-portal.example", request.getHeader("Host"));
    }

    @Test
    public void withoutSettingRequestsGoWhereTheCodeSays() throws Exception {
        RetrofitManager.getInstance().create(Api.class).get(server.url("/json/list.json").toString()).blockingFirst();
        RecordedRequest request = server.takeRequest();
        assertEquals("/json/list.json", request.getPath());
        // The server runs on a non-default port, so the Host header carries host:port as HTTP
        // requires.
        assertEquals(server.getHostName() + ":" + server.getPort(), request.getHeader("Host"));
    }
}
