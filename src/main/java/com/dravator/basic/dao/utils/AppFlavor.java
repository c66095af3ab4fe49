/*
 * Answers whether the local configuration selects a given tab or title style. Each public check
 * compares one fixed value against the "tabStyle" or "titleStyle" entry through one shared lookup.
 * The configuration is read again on every call, so nothing is held here.
 */
package com.dravator.basic.dao.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;

import config.LocalConfig;

/**
 * The look of the channel tabs and title bar, named by the local configuration's "tabStyle"
 * ("compact", "narrow", "large", "logo") and "titleStyle" ("black", "mono", "blackTopNav",
 * "darkTopNavTitle").
 */
public class AppFlavor {

    private static boolean is(String key, String value) {
        JsonElement e = LocalConfig.getInstance().getConfigJson().get(key);
        // A missing key or a non-primitive entry (array, object or JSON null) gives false instead
        // of throwing. The comparison is exact and case-sensitive, so "Compact" does not match
        // "compact".
        return e != null && e.isJsonPrimitive() && TextUtils.equals(e.getAsString(), value);
    }

    public static boolean isCompactTabClient() {
        return is("tabStyle", "compact");
    }

    public static boolean isNarrowTabClient() {
        return is("tabStyle", "narrow");
    }

    public static boolean isLargeTabClient() {
        return is("tabStyle", "large");
    }

    public static boolean isLogoTabClient() {
        return is("tabStyle", "logo");
    }

    public static boolean isBlackTitleClient() {
        return is("titleStyle", "black");
    }

    public static boolean isMonoTitleClient() {
        return is("titleStyle", "mono");
    }

    /**
     * "black" and "blackTopNav" are different values of the same key, so at most one title check
     * is true at a time.
     */
    public static boolean isBlackTopNavClient() {
        return is("titleStyle", "blackTopNav");
    }

    public static boolean isDarkTopNavTitleClient() {
        return is("titleStyle", "darkTopNavTitle");
    }
}
