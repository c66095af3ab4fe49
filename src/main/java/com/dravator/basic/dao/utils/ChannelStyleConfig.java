package com.dravator.basic.dao.utils;

import com.google.gson.JsonElement;

import config.LocalConfig;

/** The child channel page's style, from the local configuration (LocalConfig). */
public class ChannelStyleConfig {

    /** 0..3: the tab style of the child channels ("childChannelStyle"). */
    public static int getChildChannelStyle() {
        JsonElement e = LocalConfig.getInstance().getConfigJson().get("childChannelStyle");
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** Whether the page shows the app's own loading view ("customLoading"). */
    public static boolean useCustomLoading() {
        JsonElement e = LocalConfig.getInstance().getConfigJson().get("customLoading");
        try {
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
