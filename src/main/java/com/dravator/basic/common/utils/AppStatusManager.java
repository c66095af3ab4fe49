package com.dravator.basic.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * @description: 应用状态：-1 表示进程被系统回收后直接恢复了某个页面（未经启动页），1 表示正常启动
 * Learnt from the activities created after the first call; the first activity a fresh process
 * creates decides: restored from saved state (not the launcher) gives -1, anything else 1. The
 * launcher activity always sets 1 again.
 */
public final class AppStatusManager implements Application.ActivityLifecycleCallbacks {

    private static final int STATUS_FORCE_KILLED = -1;
    private static final int STATUS_NORMAL = 1;
    private static AppStatusManager instance;

    private int appStatus;

    private AppStatusManager() {
        AppContextHolder.get().registerActivityLifecycleCallbacks(this);
    }

    public static synchronized AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    /**
     * 1 until an activity has said otherwise.
     */
    public int getAppStatus() {
        return appStatus == 0 ? STATUS_NORMAL : appStatus;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        boolean launcher = launch != null && launch.getComponent() != null
                && launch.getComponent().getClassName().equals(activity.getClass().getName());
        if (launcher) {
            appStatus = STATUS_NORMAL;
        } else if (appStatus == 0) {
            appStatus = savedInstanceState != null ? STATUS_FORCE_KILLED : STATUS_NORMAL;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
