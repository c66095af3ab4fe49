/*
 * Handles clicks on red-packet puts. The link is reduced to an activity id, and the user is sent
 * to log in if no token is set. Then the lottery API is requested, and its raw response or error
 * is passed to the caller's callback. Closing a put hides and detaches its view in the same way as
 * DefaultClickAction.
 */
package com.zenbefen.android.factory.comp.clickactions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.comp.interfaces.ClickAction;
import com.zenbefen.android.factory.comp.interfaces.ClickResultCallback;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

/**
 * 红包金额类点击处理
 */
public class RedPacketClickAction implements ClickAction<String> {
    private static final String TAG = "RedPacketClickAction";
    protected Context mContext;
    protected String sign;

    public RedPacketClickAction(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public void itemClick(final ActivityPutInfo activityPutInfo, final ClickResultCallback<String> callback) {
        if (activityPutInfo == null) {
            return ;
        }
        // A callback is required, because the only result of a click is delivered through it;
        // without one the click does nothing.
        if (callback == null) {
            return ;
        }
        String link = activityPutInfo.getLink();
        openRedPacket(link, callback);
    }

    @Override
    public void onClose(View hgActivityPutView, ViewGroup viewGroup) {
        if (hgActivityPutView == null) {
            return ;
        }
        Util.setVisibility(hgActivityPutView, View.GONE);
        if (viewGroup == null) {
            return ;
        }
        viewGroup.removeView(hgActivityPutView);
    }

    /**
     * 处理点击红包时的动作。先判断是否已经登录，如果登录了就调用接口，如果没有登录，则先进行登录，在调用接口。
     * @param link
     * @param callback
     */
    private void openRedPacket(String link, final ClickResultCallback<String> callback) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String activityId = "";
        // The id is whatever follows the first "activity_id=", so ".../red-packet?activity_id=12"
        // gives "12". Links without "red-packet" or without that key keep an empty id, and the
        // request is still made.
        if (link.contains("red-packet")) {  //红包时的wapurl需要单独处理，提取出activity_id来
            String[] split = link.split("activity_id=");
            if (split != null && split.length >= 2) {
                activityId = split[1];
            }
        }
        final String finalActivityId = activityId;
        // An empty token means no login. The request is then deferred to the login listener and is
        // sent only from onLoginSuccess.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {   //跳转至登录页面进行登录
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {

                @Override
                public void onLoginSuccess(Context context) {
                    callRedPacketResult(finalActivityId, callback);
                }
            });
        } else {
            callRedPacketResult(finalActivityId, callback);
        }
    }

    /**
     * 数据请求，进行拆红包
     * @param activityId
     * @param callback
     */
    private void callRedPacketResult(String activityId, final ClickResultCallback<String> callback) {
        if (mContext == null) {
            return ;
        }
        // The activity id is appended as a further "&" query pair to the configured getLottery
        // URL, so an empty id is sent as "activity_id=" with no value.
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "api/activity_put/getLottery");
        url+= "&activity_id=" + activityId;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                callback.success(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callback.failed(error);
            }
        });
    }
}
