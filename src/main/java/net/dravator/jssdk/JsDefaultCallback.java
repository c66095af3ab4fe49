package net.dravator.jssdk;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one bridge call of a page: the call's JSON names the page function to answer
 * ("callback"); success and fail call it with {"code":0|1,"msg":..,"data":..}.
 */
public class JsDefaultCallback {

    private final String callback;

    public JsDefaultCallback(JSONObject param) {
        this.callback = param.optString("callback");
    }

    public void success(WebView webView, Object data) {
        answer(webView, 0, "success", data);
    }

    public void fail(WebView webView, String msg) {
        answer(webView, 1, msg, null);
    }

    private void answer(WebView webView, int code, String msg, Object data) {
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            return;
        }
        webView.evaluateJavascript("javascript:" + callback + "(" + result + ")", null);
    }
}
