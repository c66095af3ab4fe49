/*
 * Writes info-level lines to the Android log, under the caller's tag.
 */
package com.dravator.basic.common.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class LogUtil {

    /**
     * The msg goes through String.valueOf, so a null message is logged as the text "null".
     */
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
