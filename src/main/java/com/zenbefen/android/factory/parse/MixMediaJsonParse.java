package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.VodBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mix media module's answers: its programmes are vod items (see VodJsonParse) that also tell
 * their kind ("info_type", "svideo" for a vertical short video).
 */
public class MixMediaJsonParse {

    public static ArrayList<VodBean> getVodList(String json) {
        return VodJsonParse.getVodList(json);
    }

    /** A programme of its own; null for no object. */
    public static VodBean getVodDetailBean(JSONObject obj) {
        return obj == null ? null : VodJsonParse.getVodBean(obj);
    }
}
