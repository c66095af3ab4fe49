/*
 * Reads one meta-data entry of the app's application tag through the PackageManager and returns it
 * as text, turning both a missing entry and a failed lookup into "".
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * 读取 AndroidManifest 中 application 的 meta-data。
 */
public class MetaDataUtils {

    /**
     * The value as text, or "" when the key is missing.
     */
    public static String getMetaData(String key) {
        Context context = Utils.getApp();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so that case is
            // treated like a missing key.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Values that are not strings come back in their text form, so an integer entry of 5
            // gives "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info("MetaDataUtils", "getMetaData " + key + ": " + e.getMessage());
            return "";
        }
    }
}
