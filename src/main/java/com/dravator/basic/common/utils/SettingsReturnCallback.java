/*
 * Receives the result of the settings page opened from the manual-fail dialog of
 * PermissionRequestHandler. A grant forwards the stored list to the caller's onGranted with the
 * flag true; a denial asks the owning handler to show the dialog again for whichever stored
 * permissions are still denied.
 */
package com.dravator.basic.common.utils;

import android.app.Activity;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;

public class SettingsReturnCallback implements OnPermissionPageCallback {

    public final PermissionRequestHandler owner;
    public final OnPermissionCallback callback;
    /**
     * Holds the full permission list from the dialog, not only the lacked ones.
     */
    public final List<String> deniedPermissions;
    public final Activity activity;

    public SettingsReturnCallback(PermissionRequestHandler owner, OnPermissionCallback callback, List<String> deniedPermissions, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.deniedPermissions = deniedPermissions;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (callback == null) {
            return;
        }
        callback.onGranted(deniedPermissions, true);
    }

    @Override
    public void onDenied() {
        // Reopens the manual-fail dialog for the stored list, so it can repeat each time onDenied runs.
        owner.showManualFailDialog(activity, deniedPermissions, XXPermissions.getDenied(activity, deniedPermissions), callback);
    }

}
