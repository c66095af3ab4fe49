package com.dravator.basic.dao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravator.basic.common.utils.AppContextHolder;

import java.util.UUID;

/**
 * The app's own device id: a random UUID made on first use and kept in the shared preferences,
 * so no hardware id is read.
 */
public class DeviceIdUtils {

    private static final String PREFS = "device_id";
    private static final String KEY = "mobile_id";

    public static synchronized String getMobileId() {
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
