package com.zenbefen.android.factory.player.util;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/** The advert that a channel gives to show before its stream ("ad": id, title, picture, link, seconds). */
public class ADJsonUtil {

    public static AdBaseBean getAdBean(JSONObject ad) {
        if (ad == null) return null;
        AdBaseBean bean = new AdBaseBean();
        bean.setId(JsonUtil.parseJsonBykey(ad, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(ad, "title"));
        bean.setPic(JsonUtil.getImageUrl(JsonUtil.parseJsonBykey(ad, "pic")));
        bean.setLink(JsonUtil.parseJsonBykey(ad, "link"));
        bean.setDuration(JsonUtil.parseIntJsonBykey(ad, "duration"));
        return bean;
    }
}
