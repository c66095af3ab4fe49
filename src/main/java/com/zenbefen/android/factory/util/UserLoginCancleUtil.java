/*
 * Posts an empty form to the url that the module's api map gives for "login_cancle". On a valid
 * answer it shows a toast and calls the listener's succsee. On an invalid answer or a request
 * error it only shows the failure, and the listener hears nothing.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

/** Cancels the signed-in account through the module's api "login_cancle"; the listener hears of success. */
public class UserLoginCancleUtil {
    public interface LoginCancleListense {
        void succsee();
    }

    public static void loginCancle(final Context context, Map<String, String> api, final LoginCancleListense listener) {
        DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(api, "login_cancle"), response -> {
            if (ValidateHelper.isValidData(context, response, false)) {
                CustomToast.showToast(context, "账号已注销");
                // listener must not be null: it is called without a check.
                listener.succsee();
            } else {
                ValidateHelper.showFailureError(context, response);
            }
        }, error -> ValidateHelper.showFailureError(context, error), new HashMap<>());
    }
}
