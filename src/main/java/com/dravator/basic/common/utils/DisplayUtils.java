/*
 * Converts dp to px with the context's display density, unrounded: 10 dp at density 2.5 is 25.0.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

/**
 * @description: dp 转 px
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
