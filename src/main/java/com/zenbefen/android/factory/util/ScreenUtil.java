/*
 * Records the screen's size and density in Variable, reads the current display metrics and the
 * system status bar height, and hides or shows the navigation bar through the window's decor view
 * flags.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;

/** The screen's size and density (into Variable), the status bar and the navigation bar. */
public class ScreenUtil {

    public static void initScreenProperties(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Stored by side rather than orientation, so a landscape 1920x1080 screen gives WIDTH 1080
        // and HEIGHT 1920.
        Variable.WIDTH = Math.min(dm.widthPixels, dm.heightPixels);
        Variable.HEIGHT = Math.max(dm.widthPixels, dm.heightPixels);
        Variable.DESITY = dm.density;
    }

    /**
     * Unlike Variable.WIDTH, this follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no such dimension, so the height is 0 then.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Hides the navigation bar (full screen video). */
    public static void hideBottomUIMenu(Context context) {
        // Only an Activity has a window; any other context leaves the bars as they are.
        if (!(context instanceof Activity)) return;
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showBottomUIMenu(Context context) {
        if (!(context instanceof Activity)) return;
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
