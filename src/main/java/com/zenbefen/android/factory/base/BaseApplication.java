package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.util.CoreUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The factory's Application: reads the configuration, then InitUtil sets up the app (the base
 * settings and the HTTP client at once, the SDKs and the user a moment later), and it keeps the
 * list of open activities.
 */
public class BaseApplication extends Application {
    /** How long after the start the delayed setup runs, in ms. */
    public static final long DELAY_INIT_MS = 100;
    private static BaseApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CoreUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ConfigureUtils.init(this);
        InitUtil.initBase(this);
        InitUtil.preInit(this);
        new Handler(Looper.getMainLooper()).postDelayed(() -> InitUtil.delayInit(this), DELAY_INIT_MS);
    }

    /** The open activities, the first opened first. */
    public List<Activity> getActivities() {
        return Collections.unmodifiableList(new ArrayList<>(activities));
    }

    /** The activity opened last, or null. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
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
    }
}
