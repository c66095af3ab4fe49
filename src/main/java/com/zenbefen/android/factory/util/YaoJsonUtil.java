package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ShakeBean;
import com.zenbefen.android.factory.bean.ShakeSpecialBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.List;

/** The shake ("yao") module's answers into beans: channel groups or results, and backgrounds. */
public class YaoJsonUtil {

    public static List<ShakeBean> getShakeList(String json) {
        return JsonUtil.getJsonList(json, ShakeBean.class);
    }

    public static List<ShakeSpecialBean> getShakeSpecialBeanList(String json) {
        return JsonUtil.getJsonList(json, ShakeSpecialBean.class);
    }
}
