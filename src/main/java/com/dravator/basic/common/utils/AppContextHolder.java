package com.dravator.basic.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * @description: 全局 Context 及应用信息
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    /**
     * The running Application; utilcode finds it by itself, so no init call is needed.
     */
    public static Application get() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return get();
    }

    public static Context getAppContext() {
        return get();
    }

    /**
     * The activity that hosts the view, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(View view) {
        return ActivityUtils.getActivityByContext(view.getContext());
    }

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context.getPackageName());
    }

    /**
     * 渠道号: the UMENG_CHANNEL meta-data of the manifest.
     */
    public static String getChannelCode(Context context) {
        return AppConfigUtils.getConfig("UMENG_CHANNEL");
    }

    public static String getAppName(Context context) {
        return AppUtils.getAppName(context.getPackageName());
    }
}
