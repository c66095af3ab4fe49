// Stand-in for GSYVideoPlayer's CommonUtil: screen and status bar sizes.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class CommonUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
