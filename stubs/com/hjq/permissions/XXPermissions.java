// Stand-in for XXPermissions: asks Android for permissions (through PermissionFragment) and reports what
// it grants; special permissions are checked through their own settings and opened in settings.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final List<String> SPECIAL = Arrays.asList(
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_SETTINGS,
            "android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.PACKAGE_USAGE_STATS,
            "android.permission.SCHEDULE_EXACT_ALARM");

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Asks for the permissions not granted yet; when all are granted already, reports that at once. */
    public void request(OnPermissionCallback callback) {
        if (activity == null || activity.isFinishing() || permissions.isEmpty()) return;
        IPermissionInterceptor steps = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        if (getDenied(activity, permissions).isEmpty()) {
            steps.grantedPermissionRequest(activity, permissions, new ArrayList<>(permissions), true, callback);
            steps.finishPermissionRequest(activity, permissions, true, callback);
            return;
        }
        steps.launchPermissionRequest(activity, new ArrayList<>(permissions), callback);
    }

    public static boolean isSpecial(String permission) {
        return SPECIAL.contains(permission);
    }

    public static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case Manifest.permission.WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        : Environment.isExternalStorageManager();
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return context.getPackageManager().canRequestPackageInstalls();
            // ACCESS_NOTIFICATION_POLICY, PACKAGE_USAGE_STATS and SCHEDULE_EXACT_ALARM also land
            // here, so checkSelfPermission decides them; the real library checks each through its
            // own system service, such as notification policy access or the exact-alarm
            // permission.
            default:
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) denied.add(p);
        }
        return denied;
    }

    /** Opens the settings page where the user can grant {@code permissions}; tells {@code callback} on return. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment.launchSettings(activity, new ArrayList<>(permissions), callback);
    }

    static Intent settingsIntent(Context context, List<String> permissions) {
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        for (String p : permissions) {
            if (isGranted(context, p)) continue;
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(p)) return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg);
            if (Manifest.permission.WRITE_SETTINGS.equals(p)) return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, pkg);
            if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(p)) return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, pkg);
            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pkg);
            }
        }
        // Every other ungranted special permission falls back to the app's details page, while the
        // real library opens that permission's own settings page.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
    }
}
