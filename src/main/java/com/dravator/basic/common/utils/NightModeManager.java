package com.dravator.basic.common.utils;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.Utils;

/**
 * 夜间模式状态。
 */
public class NightModeManager {

    private static final NightModeManager INSTANCE = new NightModeManager();

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the app is set to night mode, or follows a system that is in night mode.
     */
    public boolean isNightMode() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        }
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        }
        int uiMode = Utils.getApp().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
