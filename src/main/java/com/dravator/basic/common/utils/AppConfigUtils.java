/*
 * Reads one manifest meta-data value by key and returns it as a string. A missing key, absent
 * meta-data or a failed lookup all give the empty string; only the failure is logged.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * @description: 应用配置（三方平台 key、渠道等），取自 AndroidManifest 的 meta-data
 */
public final class AppConfigUtils {

    private static final String TAG = "AppConfigUtils";

    private AppConfigUtils() {
    }

    /**
     * The meta-data value under key as a string; "" when the manifest has none.
     */
    public static String getConfig(String key) {
        Context context = AppContextHolder.getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none, so it is checked before get.
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf also covers non-string entries: an integer value 12345 comes back as
            // "12345".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getConfig " + key, e);
            return "";
        }
    }

    public static String getValue(String key) {
        return getConfig(key);
    }
}
