/*
 * Converts between dp and px using the system display density, rounding to whole pixels, and reads
 * the screen size from a context's display metrics.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * @description: 像素换算（结果取整）及屏幕尺寸
 */
public final class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2pxInt(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(int px) {
        // At density 3, 100 px gives Math.round(33.33) = 33 dp.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
