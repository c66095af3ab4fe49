package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** The search module's api urls (its configuration's api). */
public class SearchApi {
    /** The results of a keyword (search_text), by type (bundle_id) and time, paged by offset. */
    public static String getSearchList(Map<String, String> api) {
        return ConfigureUtils.getUrl(api, "search");
    }

    /** The result filters: types and times. */
    public static String getSearchType(Map<String, String> api) {
        return ConfigureUtils.getUrl(api, "search_type");
    }

    /** The hot words. */
    public static String getSearchText(Map<String, String> api) {
        return ConfigureUtils.getUrl(api, "search_text");
    }

    /** The text under the search page's history. */
    public static String getSearchAbout(Map<String, String> api) {
        return ConfigureUtils.getUrl(api, "search_about");
    }

    /** The hot words of posts (a page of type "post"). */
    public static String getSearchPostHotWordList(Map<String, String> api) {
        return ConfigureUtils.getUrl(api, "post_hot_word");
    }

    public static String getSearchPostList(Map<String, String> api) {
        return ConfigureUtils.getUrl(api, "post_search");
    }

    public static String getSearchSpotList(Map<String, String> api) {
        return ConfigureUtils.getUrl(api, "spot_search");
    }
}
