package com.dravator.basic.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The news client's Application base. onCreate starts, in order: utilcode, ARouter (routes and
 * providers), then initStatistic and initAnalyticsOther. What reads device data waits for the user's
 * consent: agreeSensitiveCheckSDK stores it and runs those two again, and subclasses start their
 * SDKs there only while isDisableSensitiveApi() is true. It also keeps the open activities.
 */
public class BaseApplication extends Application {

    private static final String PREFS = "base_application";
    private static final String KEY_SENSITIVE_AGREED = "KEY_SENSITIVE_AGREED";

    private static BaseApplication instance;

    /** Open activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();
    private boolean roundImg;

    public static BaseApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        RouteTables.register();
        ARouter.init(this);
        initStatistic();
        initAnalyticsOther();
    }

    /**
     * Called when the user agrees to the privacy terms: stores the consent, which holds on later
     * starts too, and starts what waited for it.
     */
    public void agreeSensitiveCheckSDK() {
        prefs().edit().putBoolean(KEY_SENSITIVE_AGREED, true).apply();
        initStatistic();
        initAnalyticsOther();
    }

    /**
     * True once the user has agreed, so SDKs that read sensitive device data may start.
     */
    public boolean isDisableSensitiveApi() {
        return prefs().getBoolean(KEY_SENSITIVE_AGREED, false);
    }

    /**
     * Statistics start here, at start and again on consent; subclasses add theirs.
     */
    public void initStatistic() {
    }

    /**
     * Other analytics properties, at start and again on consent; subclasses add theirs.
     */
    public void initAnalyticsOther() {
    }

    public boolean isMainProcess(String processName) {
        return getPackageName().equals(processName);
    }

    /** Site setting: images drawn with round corners. */
    public boolean isRoundImg() {
        return roundImg;
    }

    public void setRoundImg(boolean roundImg) {
        this.roundImg = roundImg;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean isContains(Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    /** The most recently added activity, or null. */
    public Activity getActivityLast() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes and forgets every open activity of this class. */
    public void removeActivityByName(Class<?> activityClass) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass() == activityClass) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }
}
