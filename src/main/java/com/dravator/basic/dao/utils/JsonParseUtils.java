package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.news.NewsContentResult;

import java.io.IOException;

import okhttp3.ResponseBody;

/** JSON bodies of the news lists, read as NewsContentParser reads them. */
public class JsonParseUtils {

    public static NewsContentResult parseNewsContent(ResponseBody body) throws IOException {
        return NewsContentParser.parseContentResult(body);
    }
}
