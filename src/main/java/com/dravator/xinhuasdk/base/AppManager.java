/*
 * Lazily builds one process-wide AppManager around a BaseHelper and passes the foreground question
 * on to it.
 */
package com.dravator.xinhuasdk.base;

import android.content.Context;

/**
 * The app-wide state that the SDK's pages ask about; one instance per process.
 */
public final class AppManager {

    private static volatile AppManager instance;
    private final BaseHelper helper;

    private AppManager(Context context) {
        helper = BaseHelper.create(context);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance. Only the first caller's context is used; contexts passed by later callers
     * are ignored.
     */
    public static AppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isForeground() {
        return helper.isForeground();
    }
}
