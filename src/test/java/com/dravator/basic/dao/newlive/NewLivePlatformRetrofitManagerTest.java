package com.dravator.basic.dao.newlive;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;

import java.util.Collections;

import api.LiveApiService;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;

/** The live platform's requests follow the redirect setting, as RetrofitManager's do. */
public class NewLivePlatformRetrofitManagerTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.shutdown();
    }

    @Test
    public void columnLivesGoToTheRedirectHost() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"list\":[{},{}]}"));
        server.start();
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());
        NewsLiveContentResult result = NewLivePlatformRetrofitManager.getInstance().create(LiveApiService.class)
                .requestColumnLiveList(Collections.singletonMap("columnCode", "c1")).blockingFirst();
        assertEquals(2, result.getList().size());
        RecordedRequest request = server.takeRequest();
        assertEquals("/live/column/list?columnCode=c1", request.getPath());
        assertEquals("newlive.example", request.getHeader("Host"));
    }
}
