/*
 * Debounces clicks through shared static state: isFastDoubleClick calls a click fast when it comes
 * within 1000 ms of the last accepted one, and isFastClick also lets a click on a different id
 * through at once.
 */
package com.dravator.basic.common.utils;

import com.dravator.basic.dao.utils.LogUtils;

/**
 * @description: 防止快速点击工具类
 */
public class ClickUtils {
    private static final long DOUBLE_TIME = 1000;
    public static long lastClickTimeMillis = 0;
    public static int lastClickId = 0;

    public static void reset() {
        lastClickTimeMillis = 0;
    }

    /**
     * 判断是否是创建快速点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logDebug("space_time " + (currentTimeMillis - lastClickTimeMillis));
        // The timestamp only moves on an accepted click, so taps at 0, 600 and 1200 ms give false,
        // true, false.
        if (currentTimeMillis - lastClickTimeMillis > DOUBLE_TIME) {
            lastClickTimeMillis = currentTimeMillis;
            return false;
        }
        return true;
    }

    /**
     * 判断是否是创建快速点击，以及判断是否是连续点击多个按钮。
     */
    public static synchronized boolean isFastClick(int id) {
        // Called before the id check so that the timestamp is still updated when the id changes.
        boolean fastDoubleClick = isFastDoubleClick();
        if (id == lastClickId) {
            return fastDoubleClick;
        } else {
            lastClickId = id;
            return false;
        }
    }


}
