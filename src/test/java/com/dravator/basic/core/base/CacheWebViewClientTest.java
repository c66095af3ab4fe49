/*
 * Robolectric tests for CacheWebViewClient's versioned resource cache, with the redirect property
 * pointing at a MockWebServer. Each test first writes one cached copy named path@vcache2 into a
 * cleared folder. Asking for that version or an older one is answered from the copy. Asking for a
 * newer version returns null, deletes the old copy and fetches the new one in the background; the
 * new copy is kept only when the answer succeeds.
 */
package com.dravator.basic.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.http.RetrofitManager;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cache.CachePaths;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The web resource cache: a versioned resource is served from its cached copy; a newer version is fetched into the cache. */
@RunWith(RobolectricTestRunner.class)
public class CacheWebViewClientTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The cached copy of version vcache2, written fresh before each test.
     */
    private File cached;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points requests for absolute URLs at the mock server, so the client's background fetches
        // land there.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());
        // The file name is the URL path plus "@" plus the version token taken from the query
        // string.
        cached = new File(CachePaths.getCacheRoot(), "css/site.css@vcache2");
        cached.getParentFile().mkdirs();
        // The cache root is shared, so versions left by earlier tests are deleted first; otherwise
        // they would change which copy counts as newest.
        for (File old : cached.getParentFile().listFiles()) {
            old.delete();
        }
        Files.write(cached.toPath(), "body{color:red}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.shutdown();
    }

    @Test
    public void servesCachedVersion() throws Exception {
        // The request's version matches the cached file, so the copy is returned with a MIME type
        // of text/css.
        WebResourceResponse response = new CacheWebViewClient().shouldInterceptRequest(null, "https://res.news.example/css/site.css?vcache2");
        assertEquals("text/css", response.getMimeType());
        assertEquals("body{color:red}", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
        // an older version asked for is served the cached one too (versions compare as text)
        assertEquals("text/css", new CacheWebViewClient().shouldInterceptRequest(null, "https://res.news.example/css/site.css?vcache1").getMimeType());
    }

    @Test
    public void fetchesNewerVersionIntoCache() throws Exception {
        server.enqueue(new MockResponse().setBody("body{color:blue}"));
        // A newer version returns null so the web view loads the resource itself, and the older
        // cached copy is deleted.
        assertNull(new CacheWebViewClient().shouldInterceptRequest(null, "https://res.news.example/css/site.css?vcache3"));
        assertFalse(cached.exists());

        RecordedRequest request = server.takeRequest();
        // The fetch keeps the path and the version query; only the host and port are redirected.
        assertEquals("/css/site.css?vcache3", request.getPath());
        assertEquals("res.news.example", request.getHeader("Host"));
        File fresh = new File(CachePaths.getCacheRoot(), "css/site.css@vcache3");
        // The download runs in the background, so this polls for the file for up to 100 × 50 ms =
        // 5 s. It then waits another 200 ms so the write can finish before the content is read.
        for (int i = 0; i < 100 && !fresh.exists(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertEquals("body{color:blue}", new String(Files.readAllBytes(fresh.toPath()), StandardCharsets.UTF_8));
        // a later client serves it
        WebResourceResponse response = new CacheWebViewClient().shouldInterceptRequest(null, "https://res.news.example/css/site.css?vcache3");
        assertTrue(new String(response.getData().readAllBytes(), StandardCharsets.UTF_8).contains("blue"));
    }

    @Test
    public void aTwoDigitVersionIsFetchedAndAnErrorAnswerIsNotCached() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        // vcache10 follows the cached vcache2
        assertNull(new CacheWebViewClient().shouldInterceptRequest(null, "https://res.news.example/css/site.css?vcache10"));
        // The old copy is deleted as soon as the newer version is requested, before the answer
        // arrives.
        assertFalse(cached.exists());
        assertEquals("/css/site.css?vcache10", server.takeRequest().getPath());
        // The fetch runs in the background, so the test waits before checking that the 404 body
        // was not written as the new version.
        Thread.sleep(500);
        assertFalse(new File(CachePaths.getCacheRoot(), "css/site.css@vcache10").exists());
    }
}
