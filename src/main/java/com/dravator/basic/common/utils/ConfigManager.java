/*
 * Stores whether theme mode is switched on in private SharedPreferences and answers whether the
 * app should draw in night mode. Each call reads or writes the preferences afresh through the
 * application context, so the singleton caches no value. isNightMode returns false whenever theme
 * mode is off, whatever the system setting.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * @description: 主题（深色）模式配置。节日/蓝色模式下关闭主题模式，此时始终按日间显示
 */
public final class ConfigManager {

    private static final String PREFS = "config_manager";
    private static final String KEY_THEME_MODE = "theme_mode_enabled";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stored, so it holds across restarts.
     */
    public void setThemeModeEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_THEME_MODE, enabled).apply();
    }

    /**
     * On until switched off.
     */
    public boolean isEnabled() {
        return prefs().getBoolean(KEY_THEME_MODE, true);
    }

    /**
     * Theme mode on and the app in night mode: set through AppCompatDelegate, or following a
     * system in night mode.
     */
    public boolean isNightMode() {
        if (!isEnabled()) {
            return false;
        }
        int mode = AppCompatDelegate.getDefaultNightMode();
        // An explicit YES or NO set through AppCompatDelegate wins; any other mode, such as
        // following the system, falls through to the system configuration.
        if (mode == AppCompatDelegate.MODE_NIGHT_YES || mode == AppCompatDelegate.MODE_NIGHT_NO) {
            return mode == AppCompatDelegate.MODE_NIGHT_YES;
        }
        // Masking keeps only the night bits of uiMode.
        int uiMode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isDarkMode() {
        return isNightMode();
    }
}
