/*
 * Reads this app's version code from its own package info, with -1 standing for a lookup that
 * failed.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * 应用包信息。
 */
public class PackageInfoUtils {

    /**
     * The installed version code, or -1 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // The long code holds versionCodeMajor in its upper 32 bits; the int cast keeps only
            // the lower 32, the plain versionCode.
            return (int) PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info("PackageInfoUtils", "getVersionCode: " + e.getMessage());
            return -1;
        }
    }
}
