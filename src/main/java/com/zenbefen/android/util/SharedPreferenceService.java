/*
 * Keeps one wrapper over the private SharedPreferences file "factory_settings". It offers typed
 * get and put for text, booleans and ints, plus remove. Writes go through apply, so the new value
 * is readable at once and reaches disk in the background.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The factory's key-value settings, stored in one SharedPreferences file. */
public class SharedPreferenceService {
    private static SharedPreferenceService instance;
    private final Context app;
    private final SharedPreferences sp;

    private SharedPreferenceService(Context app) {
        this.app = app;
        sp = app.getSharedPreferences("factory_settings", Context.MODE_PRIVATE);
    }

    /** The settings of the context's application (one instance while the application lives). */
    public static synchronized SharedPreferenceService getInstance(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // an activity. If getApplicationContext returns null, the given context is used as it is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context replaces the instance; the same one reuses it.
        if (instance == null || instance.app != app) instance = new SharedPreferenceService(app);
        return instance;
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
