package com.dravator.basic.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;

/**
 * @description: 尺寸换算、屏幕尺寸及设备相关工具
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to whole pixels.
     */
    public static int dp2px(Context context, double dp) {
        return Math.round(dp2px(context, (float) dp));
    }

    /**
     * Uses the system display metrics, for callers without a Context.
     */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dp2pxWithoutContext(float dp) {
        return dp2px(dp);
    }

    public static float dpToPx(float dp) {
        return dp2px(dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return Math.round(dp2px(dp));
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp2px(context, dp));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDimensionPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * From Android 11 an app sees other packages only when the manifest declares them in
     * &lt;queries&gt;, which this app does not, so an installed WeChat or QQ would look missing:
     * the check is skipped there.
     */
    public static boolean skipInstallCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && AppContextHolder.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The name of the process this code runs in, or null when it cannot be found.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
