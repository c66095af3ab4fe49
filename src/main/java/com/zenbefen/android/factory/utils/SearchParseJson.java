/*
 * Turns the search api's JSON answers into beans and display strings. Parse failures do not throw:
 * hot words come back as a possibly partial list, filters as null and a refusal message as "".
 * News, post and spot results all go through the one JsonUtil list parser into SearchResultBean.
 * The two label helpers then work on result text, one stripping highlight tags, the other wrapping
 * the keyword in a font tag.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The search api's answers: hot words, filters, results (news, posts, spots) and refusals. */
public class SearchParseJson {

    public static ArrayList<SearchHotBean> getHotList(String json) {
        ArrayList<SearchHotBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SearchHotBean bean = new SearchHotBean();
                // A hot word's text comes from "name" when the item has that key, otherwise from
                // "title".
                bean.setName(obj.has("name") ? JsonUtil.parseJsonBykey(obj, "name") : JsonUtil.parseJsonBykey(obj, "title"));
                list.add(bean);
            }
        } catch (JSONException | NullPointerException e) {
            // no hot words
        }
        // The catch only ends the loop, so items parsed before a bad entry stay in the returned
        // list.
        return list;
    }

    /**
     * Each filter group is read as a JSON string under "type" or "time" and parsed into a
     * SearchFliterBean list; null or malformed input returns null rather than an empty bean.
     */
    public static SearchFliterBaseBean getFliterList(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            SearchFliterBaseBean bean = new SearchFliterBaseBean();
            bean.setType(JsonUtil.getJsonList(JsonUtil.parseJsonBykey(obj, "type"), SearchFliterBean.class));
            bean.setTime(JsonUtil.getJsonList(JsonUtil.parseJsonBykey(obj, "time"), SearchFliterBean.class));
            return bean;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The message of an answer that refuses the keyword. */
    public static String parseInvalidWord(String json) {
        try {
            // A missing or malformed answer gives "", so callers cannot tell that apart from an
            // empty message.
            return JsonUtil.parseJsonBykey(new JSONObject(json), "error_message");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /** An object answer (a refusal with its masked words). */
    public static SearchResultBean getNewsResultBean(String json) {
        return JsonUtil.getJsonBean(json, SearchResultBean.class);
    }

    public static ArrayList<SearchResultBean> getNewsResultBeanList(String json) {
        return JsonUtil.getJsonList(json, SearchResultBean.class);
    }

    public static ArrayList<SearchResultBean> getNewsResultBeanList(JSONArray array) {
        // A null array gives an empty list without parsing; otherwise the array is turned back
        // into text and parsed as a string.
        return array == null ? new ArrayList<>() : getNewsResultBeanList(array.toString());
    }

    public static ArrayList<SearchResultBean> getPostResultBeanList(String json) {
        // Posts and spots share the news parser and bean type unchanged.
        return getNewsResultBeanList(json);
    }

    public static ArrayList<SearchResultBean> getPostResultBeanList(JSONArray array) {
        return getNewsResultBeanList(array);
    }

    public static ArrayList<SearchResultBean> getSpotResultBeanList(String json) {
        return getNewsResultBeanList(json);
    }

    public static ArrayList<SearchResultBean> getSpotResultBeanList(JSONArray array) {
        return getNewsResultBeanList(array);
    }

    /** The text with the api's highlight tags (&lt;label&gt;) taken out. */
    public static String setWordColorByLabel(String text, String label) {
        // Example: with label "em", "a<em>b</em>" becomes "ab"; tags with other names stay. Empty
        // or null text returns "".
        if (TextUtils.isEmpty(text)) return "";
        return text.replace("<" + label + ">", "").replace("</" + label + ">", "");
    }

    /** The html text with each occurrence of the keyword in the colour. */
    public static String setWordColorByLabel2(String text, String color, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return text;
        // The keyword is quoted so regex characters in it match literally, and the replacement is
        // quoted so a "$" or "\" is not read as a group reference. Matching is case-sensitive:
        // keyword "ab" in "Ab ab" wraps only the second word.
        return text.replaceAll(Pattern.quote(keyword), Matcher.quoteReplacement("<font color='" + color + "'>" + keyword + "</font>"));
    }
}
