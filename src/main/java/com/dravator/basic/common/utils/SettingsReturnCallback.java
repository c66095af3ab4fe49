package com.dravator.basic.common.utils;

import android.app.Activity;

import java.util.List;

import we.i_2;
import we.j_2;
import we.q0_2;

/**
 * Holds the handler, callback, list and activity until the settings result arrives.
 */
public class SettingsReturnCallback implements j_2 {

    public final PermissionRequestHandler owner;
    public final i_2 callback;
    public final List<String> deniedPermissions;
    public final Activity activity;

    public SettingsReturnCallback(PermissionRequestHandler owner, i_2 callback, List<String> deniedPermissions, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.deniedPermissions = deniedPermissions;
        this.activity = activity;
    }

    @Override
    public void a() {
        if (callback == null) {
            return;
        }
        // Reports the whole stored list with true.
        callback.b(deniedPermissions, true);
    }

    @Override
    public void b() {
        // Reopens the manual-fail dialog for the stored list, so it can repeat each time b runs.
        owner.showManualFailDialog(activity, deniedPermissions, q0_2.a(activity, deniedPermissions), callback);
    }

}
