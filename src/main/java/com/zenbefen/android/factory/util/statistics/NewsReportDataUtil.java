package com.zenbefen.android.factory.util.statistics;

import java.util.HashMap;

/** The content statistics' records, as HGLNewsReport sends them. */
public class NewsReportDataUtil {

    /** A sign-in: its way (password, sms, a platform), the name typed and "success" or the reason it failed. */
    public static HashMap<String, Object> getLoginParams(String loginType, String userName, String result) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", "login");
        params.put("login_type", loginType);
        params.put("user_name", userName);
        params.put("result", result);
        return params;
    }
}
