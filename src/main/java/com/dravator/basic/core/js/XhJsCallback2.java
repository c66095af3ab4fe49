package com.dravator.basic.core.js;

import app.channel.NewsJumpHelper;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.client.ui.fragment.AbsClientFragment;
import com.tencent.smtt.sdk.WebView;

import net.dravator.jssdk.JsDefaultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

/**
 * Answers the web pages' bridge calls about the signed-in user.
 */
public class XhJsCallback2 {

    public static final XhJsCallback2 instance = new XhJsCallback2();

    /** The user's id, name, avatar and phone; without a user the page is told so and login opens. */
    public void handleGetUserInfo(AbsClientFragment fragment, WebView webView, JSONObject parameters, JsDefaultCallback callback) {
        UserInfoBean user = UserManager.getInstance().getUserInfo();
        if (!UserManager.getInstance().isLogin() || user == null) {
            callback.fail(webView, "not login");
            NewsJumpHelper.openLogin(fragment.getContext());
            return;
        }
        try {
            JSONObject data = new JSONObject()
                    .put("userId", user.getId())
                    .put("nickName", user.getUs())
                    .put("headImg", user.getHeadimg())
                    .put("mobile", user.getMobile());
            callback.success(webView, data);
        } catch (JSONException e) {
            callback.fail(webView, e.getMessage());
        }
    }

    /** The user's token for the cloud platform; empty without a user. */
    public void handleCloudGetToken(WebView webView, JSONObject parameters, JsDefaultCallback callback) {
        String token = UserManager.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            callback.fail(webView, "no token");
            return;
        }
        try {
            callback.success(webView, new JSONObject().put("token", token));
        } catch (JSONException e) {
            callback.fail(webView, e.getMessage());
        }
    }
}
