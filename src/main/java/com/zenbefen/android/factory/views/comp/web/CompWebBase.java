/*
 * Shows one link in a WebView and reports its loading. setData stores the URL, init turns on
 * JavaScript and installs a WebViewClient that forwards page start and finish to the callback, and
 * showData loads the stored URL. init must run before showData for the callback to hear that load.
 */
package com.zenbefen.android.factory.views.comp.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The factory's web component: a WebView that shows its link (init, then showData) and tells its callback. */
public class CompWebBase extends WebView {
    private String url;
    private ICompWebCallBack callBack;

    public CompWebBase(Context context) {
        super(context);
    }

    public void setData(String url) {
        this.url = url;
    }

    public void setCallBack(ICompWebCallBack callBack) {
        this.callBack = callBack;
    }

    public void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // callBack is read at each event, so a callback set after init is still told; with
                // none set, the event is dropped.
                if (callBack != null) callBack.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callBack != null) callBack.onPageFinished(url);
            }
        });
    }

    public void showData() {
        // A null or empty URL loads nothing and leaves the view as it was.
        if (url != null && !url.isEmpty()) loadUrl(url);
    }
}
