/*
 * Reports the screen's width and height in pixels from the system display metrics, not from any
 * activity window.
 */
package com.zenbefen.android.util;

import android.content.res.Resources;

/** The screen's size in pixels. */
public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
