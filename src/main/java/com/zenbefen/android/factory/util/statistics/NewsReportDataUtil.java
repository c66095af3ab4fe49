package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.HashMap;

/** The content statistics' records, as HGLNewsReport sends them. */
public class NewsReportDataUtil {

    /** What the user did (opType) with a content. */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String opType) {
        HashMap<String, Object> params = new HashMap<>();
        if (bean != null) {
            params.putAll(JsonUtil.jsonToMap(JsonUtil.getJsonFromObject(bean)));
        }
        params.put("op_type", opType);
        return params;
    }

    /** What the user did (opType) with a content, under the statistics' event code. */
    public static HashMap<String, Object> getContentDataByCode(Context context, String code, CloudStatisticsShareBean bean, String opType) {
        HashMap<String, Object> params = getContentDataParams(context, bean, opType);
        params.put("code", code);
        return params;
    }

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
