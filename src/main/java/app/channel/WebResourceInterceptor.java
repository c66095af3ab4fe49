package app.channel;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * The client pages' requests: a resource that the web view's cache answered (CacheWebViewClient)
 * is served from there; any other loads from the network (null).
 */
public class WebResourceInterceptor {

    private static final WebResourceInterceptor INSTANCE = new WebResourceInterceptor();

    public static WebResourceInterceptor getInstance() {
        return INSTANCE;
    }

    public WebResourceResponse intercept(Context context, WebResourceResponse response, String url) {
        return response;
    }
}
