/*
 * Maps a search response object into a Search10SubscribeResult with a title and a list of
 * subscriptions. getSubscribeData walks the "list" array, and getSubscribe turns each element into
 * a bean, building the picture URL from parts.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.Search10SubscribeBean;
import com.zenbefen.android.factory.bean.Search10SubscribeResult;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchStyle10DataUtil {

    /**
     * 订阅列表
     */

    public static Search10SubscribeResult getSubscribeData(JSONObject object) {
        // A null object gives a null result rather than an empty one.
        if (object == null)
            return null;
        Search10SubscribeResult subscribeResult = new Search10SubscribeResult();
        subscribeResult.setTitle(JsonUtil.parseJsonBykey(object, "title"));
        ArrayList<Search10SubscribeBean> subscribeBeans = new ArrayList<>();
        JSONArray jsonArray = object.optJSONArray("list");
        // When "list" is missing or empty, setList is never called, so the result keeps whatever
        // list the bean starts with.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Search10SubscribeBean subscribe = getSubscribe(jsonArray.optJSONObject(i));
                // Null array elements make getSubscribe return null, and they are skipped.
                if (subscribe != null) {
                    subscribeBeans.add(subscribe);
                }
            }
            subscribeResult.setList(subscribeBeans);
        }
        return subscribeResult;
    }

    private static Search10SubscribeBean getSubscribe(JSONObject obj) {
        if (obj == null)
            return null;
        Search10SubscribeBean sub = new Search10SubscribeBean();
        sub.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        sub.setSort_id(JsonUtil.parseJsonBykey(obj, "sort_id"));
        sub.setType_id(JsonUtil.parseJsonBykey(obj, "type_id"));
        sub.setName(JsonUtil.parseJsonBykey(obj, "name"));
        sub.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));

        sub.setMcrosite_url(JsonUtil.parseJsonBykey(obj, "mcrosite_url"));
        sub.setIs_outlink(JsonUtil.parseJsonBykey(obj, "is_outlink"));
        sub.setApp_uuid(JsonUtil.parseJsonBykey(obj, "app_uuid"));

        // Unlike the Harvest10 mapping, this bean also reads "outlink".
        sub.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));

        try {
            JSONObject indexObj = obj.optJSONObject("indexpic");
            // host, dir, filepath and filename are concatenated in that order with nothing between
            // them. Any exception here leaves indexpic unset while keeping the other fields.
            String url = JsonUtil.parseJsonBykey(indexObj, "host");
            url += JsonUtil.parseJsonBykey(indexObj, "dir");
            url += JsonUtil.parseJsonBykey(indexObj, "filepath");
            url += JsonUtil.parseJsonBykey(indexObj, "filename");
            sub.setIndexpic(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sub;
    }
}
