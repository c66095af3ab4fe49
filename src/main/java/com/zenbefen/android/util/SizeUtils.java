/*
 * Converts dp and sp to pixels, and pixels to dp, with the system display metrics. Adding 0.5
 * before the int cast rounds the result: 10 dp at density 2.75 gives (int) 28.0, which is 28 px.
 */
package com.zenbefen.android.util;

import android.content.res.Resources;

/** dp and sp to pixels by the screen's density. */
public class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
