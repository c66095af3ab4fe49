package com.dravator.basic.dao.utils;

import com.google.gson.JsonElement;

import config.LocalConfig;

/**
 * Site settings of the local configuration (LocalConfig) that SiteConfigHelper reads.
 */
public class AppSettings {

    private static int integer(String key) {
        JsonElement e = LocalConfig.getInstance().getConfigJson().get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** 1: TV programmes open the detail page with comments. */
    public static int getVodDetailCommentType() {
        return integer("vodDetailCommentType");
    }

    /** 1: radio programmes open the radio detail page. */
    public static int getRadioVodDetailType() {
        return integer("radioVodDetailType");
    }

    public static boolean isAppInHainan() {
        return integer("appInHainan") == 1;
    }

    public static boolean isAppSiteTypeFetched() {
        return integer("appSiteTypeFetched") == 1;
    }
}
