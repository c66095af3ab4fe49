package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.news.NewsContentResult;

import java.io.IOException;

import okhttp3.ResponseBody;

/** News list bodies turned into results, as NewsContentParser reads them. */
public class NewsContentUtils {

    public static NewsContentResult toNewsContentResult(ResponseBody body) throws IOException {
        return NewsContentParser.parseContentResult(body);
    }
}
