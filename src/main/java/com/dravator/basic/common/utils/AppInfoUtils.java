/*
 * Forwards the app context and the version name to AppContextHolder and adds no logic of its own.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

/**
 * @description: 应用信息
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static String getVersionName(Context context) {
        return AppContextHolder.getVersionName(context);
    }
}
