package com.zenbefen.android.factory.util.statistics;

import android.text.TextUtils;

import java.util.HashMap;

/** Extra data that some sites' statistics add to each record. */
public class NewsReportExtraUtil {

    /** The signed-in user's profile for the site's user statistics; empty values are left out. */
    public static HashMap<String, Object> getYiChunUserInfoParams(String siteId, String userId, String deviceToken, String sex,
                                                                  String birthday, String registerIp, String loginIp, String mobile,
                                                                  String platform, String email, String address, String lastLoginTime,
                                                                  String nickName, String realName) {
        String[] keys = {"site_id", "user_id", "device_token", "sex", "birthday", "register_ip", "login_ip", "mobile",
                "platform", "email", "address", "last_login_time", "nick_name", "real_name"};
        String[] values = {siteId, userId, deviceToken, sex, birthday, registerIp, loginIp, mobile,
                platform, email, address, lastLoginTime, nickName, realName};
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            if (!TextUtils.isEmpty(values[i])) params.put(keys[i], values[i]);
        }
        return params;
    }

    /** The page and the element a user acted on, with the column and content where given; empty ones are left out. */
    public static HashMap<String, Object> getTRSExtraParams(String pageName, String elementName, String columnName, String contentId) {
        HashMap<String, Object> params = new HashMap<>();
        String[] keys = {"page_name", "element_name", "column_name", "content_id"};
        String[] values = {pageName, elementName, columnName, contentId};
        for (int i = 0; i < keys.length; i++) {
            if (!TextUtils.isEmpty(values[i])) params.put(keys[i], values[i]);
        }
        return params;
    }
}
