package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

/** Cancelling the signed-in member's account through the module's api "loginCancle". */
public class UserLoginCancleUtil {

    public interface LoginCancleListense {
        /** The server cancelled the account. */
        void succsee();
    }

    public static void loginCancle(final Context context, Map<String, String> api_data, final LoginCancleListense listener) {
        String url = ConfigureUtils.getUrl(api_data, "loginCancle");
        if (TextUtils.isEmpty(url)) {
            CustomToast.showToast(context, "该功能暂未开放", CustomToast.FAILURE);
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response) && listener != null) {
                    listener.succsee();
                }
            }
        }, null);
    }
}
