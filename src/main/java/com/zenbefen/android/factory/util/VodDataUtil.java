/*
 * Looks up how many comments a vod programme has: the module named by sign gives its api map,
 * whose "comment_count" url gets the content id appended, and the answer's "count" reaches the
 * listener as a number.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

/** A vod programme's data beside its detail: the count of its comments (the module's "comment_count" api). */
public class VodDataUtil {

    public interface ICommentCountListener {
        void onNext(int commentCount);
    }

    public static void getCommentCount(Context context, String sign, VodBean vod, String id, final ICommentCountListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "api", "")), "comment_count");
        // Without a configured url or a listener no request is made, so the listener then never
        // hears back.
        if (TextUtils.isEmpty(url) || listener == null) return;
        DataRequestUtil.getInstance(context).request(url + "&content_id=" + id, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    listener.onNext(ConvertUtils.toInt(JsonUtil.parseJsonBykey(new JSONObject(response), "count"), 0));
                } catch (JSONException e) {
                    // An answer that is not a JSON object still reaches the listener, as a count
                    // of 0.
                    listener.onNext(0);
                }
            }
        }, null);
    }
}
