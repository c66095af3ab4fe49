/*
 * Maps info, error and debug calls onto log with the matching android.util.Log priority, so all
 * output handling sits in that single method.
 */
package com.dravator.basic.dao.utils;

import android.util.Log;

public class LogUtils {

    public static void logInfo(Object... message) {
        log(Log.INFO, message);
    }

    public static void logError(Object... message) {
        log(Log.ERROR, message);
    }

    public static void logDebug(Object... message) {
        log(Log.DEBUG, message);
    }

    // Log output is disabled.
    public static void log(int logType, Object... message) {
    }
}
