package com.zenbefen.android.factory.ui.views;

import android.app.Activity;

/** Tints the status bar of an activity's window. */
public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
