package com.dravator.basic.common.utils;

import android.os.SystemClock;

/**
 * @description: 防止快速点击（不区分控件）
 */
public final class ClickUtils2 {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    private ClickUtils2() {
    }

    /**
     * True when the previous accepted click was under a second ago; such a click is ignored and
     * does not move the window.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
