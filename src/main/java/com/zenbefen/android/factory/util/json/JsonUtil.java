package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The factory's JSON: api answers into beans (fastjson) and single values out of org.json objects. */
public class JsonUtil {

    /** The value of the key as text; "" where it is missing or null. */
    public static String parseJsonBykey(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) return "";
        return json.opt(key).toString();
    }

    public static <T> T getJsonBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            LogUtil.d("JsonUtil", "no " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static <T> ArrayList<T> getJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;
        try {
            List<T> parsed = JSON.parseArray(json, clazz);
            if (parsed != null) list.addAll(parsed);
        } catch (RuntimeException e) {
            LogUtil.d("JsonUtil", "no list of " + clazz.getSimpleName() + ": " + e);
        }
        return list;
    }

    public static <T> T getJsonByTypeReference(String json, TypeReference<T> type) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getJsonFromObject(Object object) {
        return object == null ? "" : JSON.toJSONString(object);
    }

    /** One level of a JSON object as text (see ConfigureUtils.toMap). */
    public static Map<String, String> jsonToMap(String json) {
        return ConfigureUtils.toMap(json);
    }

    /**
     * The keys of a content that its share (and the share's statistics) carry, and what it gives to
     * share ("share" of the item, else its title, brief and link); empty for null.
     */
    public static Map<String, String> getShareMap(JSONObject obj) {
        Map<String, String> map = new HashMap<>();
        if (obj == null) return map;
        for (String key : new String[]{"id", "content_id", "site_id", "content_fromid", "title", "publish_time",
                "column_id", "column_name", "bundle_id", "module_id"}) {
            String value = parseJsonBykey(obj, key);
            if (!value.isEmpty()) map.put(key, value);
        }
        JSONObject share = obj.optJSONObject("share");
        JSONObject from = share != null ? share : obj;
        String title = parseJsonBykey(from, "title");
        if (title.isEmpty()) title = parseJsonBykey(obj, "name");
        if (!title.isEmpty() || !map.containsKey("title")) map.put("title", title);
        map.put("brief", parseJsonBykey(from, "brief"));
        map.put("content_url", parseJsonBykey(from, share != null ? "link" : "content_url"));
        map.put("pic_url", getImageUrl(parseJsonBykey(from, "indexpic")));
        return map;
    }

    /** The url of an image that the api gives as {host, dir, filepath, filename}, or as plain text. */
    public static String getImageUrl(String image) {
        if (TextUtils.isEmpty(image) || !image.trim().startsWith("{")) return image == null ? "" : image;
        try {
            JSONObject obj = new JSONObject(image);
            return parseJsonBykey(obj, "host") + parseJsonBykey(obj, "dir")
                    + parseJsonBykey(obj, "filepath") + parseJsonBykey(obj, "filename");
        } catch (JSONException e) {
            return "";
        }
    }

    /** The entries of a settings answer (a list of objects such as {"about": ...}). */
    public static ArrayList<UserBean> getSettingList(String json) {
        return getJsonList(json, UserBean.class);
    }

    /** Tags (columns, categories) of a list answer. */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) continue;
                TagBean bean = new TagBean();
                bean.setId(parseJsonBykey(obj, "id"));
                String name = parseJsonBykey(obj, "name");
                bean.setName(TextUtils.isEmpty(name) ? parseJsonBykey(obj, "title") : name);
                bean.setTitle(parseJsonBykey(obj, "title"));
                bean.setSign(parseJsonBykey(obj, "sign"));
                bean.setBrief(parseJsonBykey(obj, "brief"));
                bean.setColumn_id(parseJsonBykey(obj, "column_id"));
                bean.setIndexpic(getImageUrl(parseJsonBykey(obj, "indexpic")));
                bean.setOutlink(parseJsonBykey(obj, "outlink"));
                list.add(bean);
            }
        } catch (JSONException e) {
            LogUtil.d("JsonUtil", "no tag list: " + e);
        }
        return list;
    }

    /** The value of the key as a number; 0 where it is missing or no number. */
    public static int parseIntJsonBykey(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    /** The value as JSON text: a string quoted and escaped, null as null, a number or boolean as is. */
    public static String object2json(Object value) {
        if (value == null) return "null";
        if (value instanceof Number || value instanceof Boolean) return String.valueOf(value);
        return JSONObject.quote(String.valueOf(value));
    }

    /** The map as a JSON object of its values (object2json). */
    public static String map2json(java.util.Map<String, Object> map) {
        StringBuilder builder = new StringBuilder("{");
        if (map != null) {
            for (java.util.Map.Entry<String, Object> e : map.entrySet()) {
                if (builder.length() > 1) builder.append(',');
                builder.append(object2json(e.getKey())).append(':').append(object2json(e.getValue()));
            }
        }
        return builder.append('}').toString();
    }
}
