/*
 * Converts density-independent pixels to pixels with the display metrics of the context's
 * resources. dp2px is a second name for dpToPx.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen unit conversions.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
