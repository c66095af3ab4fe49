package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscribes the signed-in user to a site (or ends it) through the module's "subscribe" api, and
 * keeps the states it set for the run, so that a list shows them before it reloads.
 */
public class SubscribeActionUtil {
    public static final String REFRESH_SIGN = "refresh_subscribe_sign";
    public static final String REFRESH_ACTION = "action_refresh_subscribe_list";
    private static final Map<String, Boolean> states = new HashMap<>();

    /** The bundle: the module's "sign", the site's "id" and "name", and "isSubsbried" (its state as shown). */
    public static void goSubscribe(final Context context, final Bundle b, final ISubscribeCallback callback) {
        final String sign = b.getString("sign");
        final String id = b.getString("id");
        LoginUtil.getInstance(context).goLogin(sign, c -> {
            Boolean known = states.get(id);
            final boolean subscribe = !(known != null ? known : b.getBoolean("isSubsbried"));
            callback.startSubscribe(subscribe);
            Map<String, String> api = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "api", ""));
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("action", subscribe ? "subscribe" : "unsubscribe");
            DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(api, "subscribe"), response -> {
                if (ValidateHelper.isValidData(context, response, false)) {
                    states.put(id, subscribe);
                    callback.subscribeSuccess(subscribe, message(response));
                    EventUtil.getInstance().post(REFRESH_SIGN, REFRESH_ACTION, id);
                } else {
                    callback.subscribeError(subscribe, message(response));
                }
            }, error -> callback.subscribeError(subscribe, message(error)), params);
        });
    }

    private static String message(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String msg = JsonUtil.parseJsonBykey(obj, "msg");
            return msg.isEmpty() ? JsonUtil.parseJsonBykey(obj, "ErrorText") : msg;
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /** Forgets the states (the user signed out). */
    public static void clear() {
        states.clear();
    }
}
