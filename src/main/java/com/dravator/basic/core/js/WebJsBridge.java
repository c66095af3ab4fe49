package com.dravator.basic.core.js;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.dravator.client.ui.fragment.AbsClientFragment;

/**
 * The bridge a web page calls as window.jsInterface: jsCallNative(name, json) runs, on the given
 * handler (the main thread when null), in the fragment's jsCallNative.
 */
public class WebJsBridge {

    private final AbsClientFragment fragment;
    private final Context context;
    private final Handler handler;

    public WebJsBridge(AbsClientFragment fragment, Context context, Handler handler) {
        this.fragment = fragment;
        this.context = context;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void jsCallNative(String jsName, String params) {
        handler.post(() -> {
            // a call that arrives after the page's screen closed is dropped
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            fragment.jsCallNative(jsName, params);
        });
    }
}
