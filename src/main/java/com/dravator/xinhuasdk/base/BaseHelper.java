/*
 * Tells whether this process is in the foreground by finding its own entry in the
 * ActivityManager's list of running processes.
 */
package com.dravator.xinhuasdk.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Tells whether the app is in the foreground, from the importance the system gives its process.
 */
public class BaseHelper {

    private final Context context;

    private BaseHelper(Context context) {
        // Keeps the application context, so a helper held by the process-wide AppManager does not
        // keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static BaseHelper create(Context context) {
        return new BaseHelper(context);
    }

    public boolean isForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // Entries are matched by pid, and only IMPORTANCE_FOREGROUND counts. The method gives
        // false when the list is null or does not contain this process.
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
