package net.dravator.jssdk;

import org.json.JSONObject;

import com.tencent.smtt.sdk.WebView;

/**
 * The answer to a page's native call: the call names its JS callback ("callback"), which is
 * called with the result.
 */
public class JsDefaultCallback {

    private final String callbackName;

    public JsDefaultCallback(JSONObject param) {
        callbackName = param == null ? null : param.optString("callback", null);
    }

    public void invoke(WebView webView, JSONObject result) {
        if (webView == null || callbackName == null || callbackName.isEmpty()) return;
        webView.evaluateJavascript("javascript:" + callbackName + "(" + result + ")", null);
    }
}
