/*
 * Stores simple settings under string keys in one private SharedPreferences file. Each put writes
 * through edit().apply(), and each get reads with a default. Lists are stored as JSON through Gson
 * and read back as the given element class.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 本地设置：所有键存在同一个 SharedPreferences 文件里。
 */
public class SpUtils {

    private static final String SP_NAME = "app_settings";

    private static SharedPreferences sp(Context context) {
        // The application context is used, so passing an Activity still reaches the same shared
        // file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once, so a get straight after sees the value,
        // while the write to disk happens in the background.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as "".
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Works exactly like putBoolean.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * Stores a time or count in milliseconds; get reads it back, 0 when missing.
     */
    public static void put(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long get(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    /**
     * The list is stored as JSON.
     */
    public static <T> void saveList(Context context, String key, List<T> list) {
        // A null list is stored as the JSON text "null", which getList later parses back to null.
        putString(context, key, new Gson().toJson(list));
    }

    /**
     * Null when nothing is stored or the JSON cannot be read.
     */
    public static <T> List<T> getList(Context context, String key, Class<T> cls) {
        String json = getString(context, key);
        // A missing key reads as "" through getString, so an absent key and a stored empty string
        // both give null here.
        if (json.isEmpty()) {
            return null;
        }
        try {
            // getParameterized builds List<cls>, so Gson creates elements of cls rather than
            // generic maps. Malformed JSON raises a RuntimeException, which is caught below.
            return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            LogUtil.info("SpUtils", "getList " + key + ": " + e.getMessage());
            return null;
        }
    }
}
