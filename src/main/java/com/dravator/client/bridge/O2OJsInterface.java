/*
 * Exposes methods to page JavaScript under the name in NAME. WebView calls them on a background
 * thread, so each one posts its work to the main-thread handler before touching the fragment. JSON
 * arguments are parsed with Gson into AutoLoginParams or ShareData. Results reach the page through
 * callJs, which also runs on the main thread and skips the call once the fragment has no WebView.
 */
package com.dravator.client.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.dravator.client.auto.AutoLoginParams;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.ui.fragment.AbsClientFragment;

import org.json.JSONObject;

/**
 * The bridge a client page calls as window.o2o: each call runs on the main thread in the fragment;
 * answers go back to the page's functions getUserIdCallback, getScanResult and getPostImage.
 */
public class O2OJsInterface {

    /**
     * The name the page uses to reach these methods once the object is added to the WebView.
     */
    public static final String NAME = "o2o";

    private final AbsClientFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public O2OJsInterface(AbsClientFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void login(String json) {
        // Parsing happens inside the posted task, on the main thread.
        handler.post(() -> fragment.doLogin(gson.fromJson(json, AutoLoginParams.class)));
    }

    @JavascriptInterface
    public void getUserId() {
        handler.post(() -> fragment.getUserId(userId -> callJs("getUserIdCallback", userId)));
    }

    @JavascriptInterface
    public void openNewPage(String url) {
        handler.post(() -> fragment.openNewPage(url));
    }

    @JavascriptInterface
    public void scanQRCode() {
        handler.post(fragment::scanQRCode);
    }

    @JavascriptInterface
    public void skipSignInTask(String params) {
        handler.post(() -> fragment.skipSignInTask(params));
    }

    @JavascriptInterface
    public void skipFinishTask(String params) {
        handler.post(() -> fragment.skipFinishTask(params));
    }

    @JavascriptInterface
    public void skipDuiBa(String params) {
        handler.post(() -> fragment.skipDuiBa(params));
    }

    @JavascriptInterface
    public void jsCallNative(String jsName, String params) {
        handler.post(() -> fragment.jsCallNative(jsName, params));
    }

    @JavascriptInterface
    public void share(String json) {
        // The callback handed to the fragment asks the page, by calling getPostImage with no
        // argument, for its poster, which comes back through postImage.
        handler.post(() -> fragment.share(gson.fromJson(json, ShareData.class), () -> callJs("getPostImage", null)));
    }

    /** The page's poster, as a base64 image or data URL. */
    @JavascriptInterface
    public void postImage(String base64) {
        // Keeps only what follows the first comma, so "data:image/png;base64,AAAA" and a bare
        // "AAAA" both decode; with no comma, indexOf gives -1 and the whole string is used.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        // Decoding runs on the calling thread and only the result goes to the main thread; it may
        // be null if the bytes are not an image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        handler.post(() -> fragment.sharePostImage(bitmap));
    }

    @JavascriptInterface
    public String getThemeColor() {
        // Returns straight to the page on the bridge thread, with no hop to the main thread.
        return fragment.getThemeColor();
    }

    public void callGetScanResultJs(String text) {
        callJs("getScanResult", text);
    }

    /** Calls window[function](argument) in the page; a null argument calls it without one. */
    private void callJs(String function, String argument) {
        // quote adds quotes and escapes, so text containing quotes or newlines stays one string
        // argument; e.g. ab"c becomes "ab\"c".
        String arg = argument == null ? "" : JSONObject.quote(argument);
        handler.post(() -> {
            if (fragment.getWebView() != null) {
                fragment.getWebView().evaluateJavascript("javascript:" + function + "(" + arg + ")", null);
            }
        });
    }
}
