/*
 * Turns server JSON into Harvest10 beans. org.json walks the envelope and nested objects, and
 * fastjson maps arrays straight into typed lists. The subscribe methods share getSubscribe for
 * field mapping. Most methods catch exceptions and return what was built so far. A list result
 * starts empty, so failures give an empty or partial list.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.bean.Harvest10ColumnBean;
import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.bean.Harvest10SortBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Harvest10JsonUtils {

    /**
     * Reads the "data" value as a string. An empty value or "[]" gives an empty list. Otherwise
     * fastjson maps it to Harvest10SortBean entries.
     */
    public static ArrayList<Harvest10SortBean> parseSubscribeSortList(String json) {
        ArrayList<Harvest10SortBean> beans = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            String dataStr = JsonUtil.parseJsonBykey(jsonObject, "data");
            if (TextUtils.isEmpty(dataStr) || TextUtils.equals(dataStr, "[]")) {
                return beans;
            }
            beans = JSON.parseObject(dataStr, new TypeReference<ArrayList<Harvest10SortBean>>() {
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;

    }


    public static ArrayList<SubscribeBean> parseSubscribeList(String json) {
        ArrayList<SubscribeBean> beans = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    beans.add(getSubscribe(array.optJSONObject(i)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return beans;
    }

    /**
     * Same as the one-argument version, but it leaves out entries whose site_id equals the given
     * one. TextUtils.equals also treats two nulls as equal.
     */
    public static ArrayList<SubscribeBean> parseSubscribeList(String json,String  site_id) {
        ArrayList<SubscribeBean> beans = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    SubscribeBean subscribe =getSubscribe(array.optJSONObject(i));
                    if(!TextUtils.equals(subscribe.getSite_id(),site_id)){
                        beans.add(subscribe);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return beans;
    }

    /**
     * Maps flat fields by key. The JSON key "num" fills fans_num. Each nested object gets its own
     * try, so a failure there leaves the fields already set.
     */
    public static SubscribeBean getSubscribe(JSONObject obj) {
        SubscribeBean sub = new SubscribeBean();
        try {
            sub.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
            sub.setSort_id(JsonUtil.parseJsonBykey(obj, "sort_id"));
            sub.setType_id(JsonUtil.parseJsonBykey(obj, "type_id"));
            sub.setName(JsonUtil.parseJsonBykey(obj, "name"));
            sub.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            sub.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
            sub.setIs_member(JsonUtil.parseJsonBykey(obj, "is_member"));
            sub.setHas_member(JsonUtil.parseJsonBykey(obj, "has_member"));
            sub.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            sub.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
            sub.setFans_num(JsonUtil.parseJsonBykey(obj, "num"));
            sub.setArticle_click_num(JsonUtil.parseJsonBykey(obj, "article_click_num"));
            sub.setArticle_praise_num(JsonUtil.parseJsonBykey(obj, "article_praise_num"));
            sub.setMcrosite_url(JsonUtil.parseJsonBykey(obj, "mcrosite_url"));
            sub.setIs_outlink(JsonUtil.parseJsonBykey(obj, "is_outlink"));
            sub.setApp_uuid(JsonUtil.parseJsonBykey(obj, "app_uuid"));
            try {
                JSONObject areaObj = obj.optJSONObject("areas");
                sub.setArea_name(JsonUtil.parseJsonBykey(areaObj, "name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject indexObj = obj.optJSONObject("indexpic");
                // The picture URL is host + dir + filepath + filename joined with no separator
                // added.
                String url = JsonUtil.parseJsonBykey(indexObj, "host");
                url += JsonUtil.parseJsonBykey(indexObj, "dir");
                url += JsonUtil.parseJsonBykey(indexObj, "filepath");
                url += JsonUtil.parseJsonBykey(indexObj, "filename");
                sub.setIndexpic(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject bgrObj = obj.optJSONObject("background");
                String url = JsonUtil.parseJsonBykey(bgrObj, "host");
                url += JsonUtil.parseJsonBykey(bgrObj, "dir");
                url += JsonUtil.parseJsonBykey(bgrObj, "filepath");
                url += JsonUtil.parseJsonBykey(bgrObj, "filename");
                sub.setBackground(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sub;
    }

    /**
     * Expects a top-level JSON array. ext_type comes from each item's "_extend" object. An
     * exception stops the loop, and the columns built so far are returned.
     */
    public static ArrayList<Harvest10ColumnBean> getColumnBeanList(String json) {
        ArrayList<Harvest10ColumnBean> beans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    Harvest10ColumnBean bean = new Harvest10ColumnBean();
                    JSONObject obj = array.optJSONObject(i);
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    JSONObject extObj = obj.optJSONObject("_extend");
                    bean.setExt_type(JsonUtil.parseJsonBykey(extObj, "_ext_type"));
                    beans.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * This method has no catch, so a malformed string throws to the caller.
     */
    public static ArrayList<Harvest10ItemBean> getItemBeanList(String json){
        return JSON.parseObject(json, new TypeReference<ArrayList<Harvest10ItemBean>>() {
        });
    }
}
