/*
 * Reads the display's pixel height and converts dp to pixels, both from the display metrics of the
 * given context.
 */
package com.dravator.luck.picture.lib.tools;

import android.content.Context;

/**
 * Screen size and unit conversions.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
