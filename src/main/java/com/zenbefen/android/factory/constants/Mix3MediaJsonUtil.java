/*
 * Turns media JSON responses into VodBean objects by finding an array under a fixed key and
 * handing entries to the inherited getVodDetailBean. Errors never propagate: the single-item
 * reader returns null and the list readers return an empty list.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mix3MediaJsonUtil extends MixMediaJsonParse {

    public static VodBean getPicListBean(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Only the first pic_list entry is converted. An empty array makes getJSONObject(0)
            // throw, and the exception path prints the trace and returns null.
            if (json.contains("pic_list")) {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "pic_list"))) {
                    return getVodDetailBean(obj.getJSONArray("pic_list").getJSONObject(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<VodBean> getNewsVideoList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);

            JSONArray jArray = obj.getJSONArray("news_list");
            int length = jArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for an entry that isn't an object, and that null is
                // passed on to getVodDetailBean as is.
                list.add(getVodDetailBean(jArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            // Clearing makes the result all or nothing. With five entries and a failure on the
            // third, the caller gets an empty list, not two beans.
            list.clear();
        }
        return list;
    }

    public static ArrayList<VodBean> getVideoList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);

            JSONArray jArray = obj.getJSONArray("video_list");
            int length = jArray.length();
            for (int i = 0; i < length; i++) {
                list.add(getVodDetailBean(jArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    public static ArrayList<VodBean> getHeaderList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);

            JSONArray jArray = obj.getJSONArray("news");
            int length = jArray.length();
            for (int i = 0; i < length; i++) {
                list.add(getVodDetailBean(jArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }
}
