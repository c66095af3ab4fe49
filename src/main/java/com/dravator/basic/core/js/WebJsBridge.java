package com.dravator.basic.core.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.dravator.client.ui.fragment.AbsClientFragment;
import com.tencent.smtt.sdk.WebView;

/**
 * The object a web page reaches as "jsInterface": callNative(name, params) runs the page's native
 * call on the main thread through its fragment (AbsClientFragment.jsCallNative).
 */
public class WebJsBridge {

    private final AbsClientFragment fragment;
    private final Context context;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebJsBridge(AbsClientFragment fragment, Context context, WebView webView) {
        this.fragment = fragment;
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void callNative(String jsName, String params) {
        mainHandler.post(() -> {
            if (fragment.isAdded()) fragment.jsCallNative(jsName, params);
        });
    }
}
