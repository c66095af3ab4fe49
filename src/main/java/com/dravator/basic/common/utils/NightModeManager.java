package com.dravator.basic.common.utils;

/**
 * 夜间模式状态，与 ConfigManager 同一来源。
 */
public class NightModeManager {

    private static final NightModeManager INSTANCE = new NightModeManager();

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The app's one night-mode state, which ConfigManager keeps (its theme-mode switch included).
     */
    public boolean isNightMode() {
        return ConfigManager.getInstance().isNightMode();
    }
}
