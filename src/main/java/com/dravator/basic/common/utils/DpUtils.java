/*
 * Converts a dp value to pixels by handing it to DensityUtils2.dp2px.
 */
package com.dravator.basic.common.utils;

/**
 * @description: dp 转 px（取整）
 */
public final class DpUtils {

    private DpUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtils2.dp2px(dp);
    }
}
