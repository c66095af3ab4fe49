package app.channel;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Where the web pages' requests could be answered from the app; the app keeps no local copies of
 * web resources, so each request keeps the network's response.
 */
public final class WebResourceInterceptor {

    private static final WebResourceInterceptor INSTANCE = new WebResourceInterceptor();

    public static WebResourceInterceptor getInstance() {
        return INSTANCE;
    }

    public WebResourceResponse intercept(Context context, WebResourceResponse response, String url) {
        return response;
    }
}
