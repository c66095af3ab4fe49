/*
 * Both overloads return a NewsContentResult whose list is never null. The ResponseBody overload
 * only reads the body to text and passes it to the String overload. That overload picks the
 * mapping from the top-level JSON shape. A JSON null or a primitive falls through both branches,
 * like blank text, and gives an empty result.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Reads a channel's content list: either the result object {"total", "pages", "pageNum",
 * "version", "list": [...]} or a bare array of items. An empty body gives an empty result.
 */
public class NewsContentParser {

    public static NewsContentResult parseContentResult(ResponseBody body) throws IOException {
        // OkHttp's string() reads and closes the whole body, so the body cannot be read again
        // afterwards.
        return parseContentResult(body == null ? null : body.string());
    }

    public static NewsContentResult parseContentResult(String json) {
        NewsContentResult result = null;
        if (json != null && !json.trim().isEmpty()) {
            JsonElement element = JsonParser.parseString(json);
            Gson gson = new Gson();
            if (element.isJsonArray()) {
                result = new NewsContentResult();
                // The TypeToken keeps the generic element type, so Gson builds NewsItemBean
                // objects rather than untyped maps.
                List<NewsItemBean> list = gson.fromJson(element, new TypeToken<List<NewsItemBean>>() { }.getType());
                result.setList(list);
            } else if (element.isJsonObject()) {
                result = gson.fromJson(element, NewsContentResult.class);
            }
        }
        if (result == null) {
            result = new NewsContentResult();
        }
        // An object without "list", e.g. {"total":0}, maps to a null list, which is replaced here
        // so callers can iterate at once.
        if (result.getList() == null) {
            result.setList(new ArrayList<>());
        }
        return result;
    }
}
