package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks of the api answers. The factory's api answers a failure as an object with "ErrorCode" and
 * "ErrorText"; the XingXiu live api answers {"error_code", "error_message", "result"}, 0 meaning
 * success.
 */
public class ValidateHelper {

    /** Whether the answer holds data: not empty, not an empty list or object, not an error. */
    public static boolean isValidData(Context context, String response) {
        return isValidData(context, response, true);
    }

    /** As above; with showToast the error's text is shown. */
    public static boolean isValidData(Context context, String response, boolean showToast) {
        String error = errorText(response);
        if (error == null) return true;
        if (showToast && !error.isEmpty()) CustomToast.showToast(context, error, CustomToast.FAILURE);
        return false;
    }

    public static boolean isHogeValidData(Context context, String response) {
        return isValidData(context, response, true);
    }

    public static boolean isHogeValidData(Context context, String response, boolean showToast) {
        return isValidData(context, response, showToast);
    }

    /** As above; a failure shows the given message. */
    public static boolean isHogeValidData(Context context, String response, String failureMessage) {
        if (errorText(response) == null) return true;
        CustomToast.showToast(context, failureMessage, CustomToast.FAILURE);
        return false;
    }

    /** Called to go on once the user has done what the api asked for. */
    public interface IValidateListener {
        void doNextAction();
    }

    /**
     * "success" for an answer with data, "bind" where the api's ErrorCode asks for the account to
     * be bound (next goes on once it is), else the error's text ("" when it has none).
     */
    public static String getHogeValidData(Context context, String response, IValidateListener next) {
        String error = errorText(response);
        if (error == null) return "success";
        try {
            if ("bind".equals(new JSONObject(response).optString("ErrorCode"))) return "bind";
        } catch (JSONException e) {
            // not an error object
        }
        return error;
    }

    /** Shows the text of a failed request: the api's error text, or that the network failed. */
    public static void showFailureError(Context context, String error) {
        String text = errorText(error);
        CustomToast.showToast(context, TextUtils.isEmpty(text) ? "网络连接失败，请稍后重试" : text, CustomToast.FAILURE);
    }

    /** The "result" of a XingXiu answer, or "" (with the error shown) when it failed. */
    public static String getXXValidData(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("error_code", -1) == 0) return JsonUtil.parseJsonBykey(obj, "result");
            CustomToast.showToast(context, JsonUtil.parseJsonBykey(obj, "error_message"), CustomToast.FAILURE);
        } catch (JSONException | NullPointerException e) {
            // not an answer of the live api
        }
        return "";
    }

    /** null for an answer with data; else the error's text ("" when it has none). */
    private static String errorText(String response) {
        if (response == null) return "";
        String r = response.trim();
        if (r.isEmpty() || "null".equals(r) || "[]".equals(r) || "{}".equals(r)) return "";
        if (!r.startsWith("{")) return r.startsWith("[") ? null : r;
        try {
            JSONObject obj = new JSONObject(r);
            if (obj.has("ErrorCode")) return JsonUtil.parseJsonBykey(obj, "ErrorText");
        } catch (JSONException e) {
            return "";
        }
        return null;
    }
}
