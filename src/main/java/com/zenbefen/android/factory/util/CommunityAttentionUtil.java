/*
 * Sends a follow or unfollow request for a community forum. Both public methods share one path and
 * differ only in the action value. Without a stored user token, it opens login, sends nothing and
 * never calls the listener. Otherwise it builds the url from the module's api_data with the id and
 * action, and calls goNext only when the answer passes ValidateHelper's check. Network errors are
 * shown through ValidateHelper and do not reach the listener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Following a community forum and leaving it ("bbs_forum_attention" with the forum's id and
 * action care or cancel); a user who has not logged in is sent to log in first.
 */
public class CommunityAttentionUtil {

    public interface ICommunityAttentionListener {
        /** The server took the change. */
        void goNext();
    }

    public static void addForumAttention(Context context, Map<String, String> api_data, String id, ICommunityAttentionListener listener) {
        attention(context, api_data, id, "care", listener);
    }

    public static void removeForumAttention(Context context, Map<String, String> api_data, String id, ICommunityAttentionListener listener) {
        attention(context, api_data, id, "cancel", listener);
    }

    private static void attention(final Context context, Map<String, String> api_data, String id, String action,
                                  final ICommunityAttentionListener listener) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(context).goLogin("", null);
            return;
        }
        // For example, id 12 with "cancel" gives the parameters id=12 and action=cancel for the
        // bbs_forum_attention url.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("action", action);
        String url = ConfigureUtils.getUrl(api_data, "bbs_forum_attention", params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A listener may be null; the request is still sent and the answer still checked.
                if (ValidateHelper.isValidData(context, response) && listener != null) listener.goNext();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(context, error);
            }
        });
    }
}
