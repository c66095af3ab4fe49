/*
 * Writes Android log lines at debug, info, warning or error level, under the fixed tag "factory"
 * or under a tag the caller gives. Every message passes through String.valueOf, so a null message
 * logs as the text "null".
 */
package com.zenbefen.android.util;

import android.util.Log;

/** The factory's log, under one tag unless a tag is given. */
public class LogUtil {
    private static final String TAG = "factory";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
