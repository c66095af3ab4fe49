/*
 * Answers web pages' requests for the signed-in user through one shared instance, since its
 * constructor is private. Each handler builds a JSON object in which every field is an empty
 * string when nobody is signed in. It then hands that object to the page's callback along with the
 * WebView.
 */
package com.dravator.basic.core.js;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;

import net.dravator.jssdk.JsDefaultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

/** Native calls of the web pages that ask for the signed-in user. */
public final class XhJsCallback2 {

    public static final XhJsCallback2 instance = new XhJsCallback2();

    private XhJsCallback2() {
    }

    /** The user's id and token (empty when signed out). */
    public void handleGetUserInfo(Fragment fragment, WebView webView, JSONObject parameters, JsDefaultCallback callback) {
        JSONObject result = new JSONObject();
        try {
            UserManager user = UserManager.getInstance();
            result.put("userId", user.isLoggedIn() ? user.getUserId() : "");
            result.put("token", user.isLoggedIn() ? user.getToken() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs even if a put failed, so the page always gets an answer, though it may
        // lack a key.
        callback.invoke(webView, result);
    }

    /** The user's token. */
    public void handleCloudGetToken(WebView webView, JSONObject parameters, JsDefaultCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("token", UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getToken() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like handleGetUserInfo, the page gets a reply even when the put failed.
        callback.invoke(webView, result);
    }
}
