/*
 * Lists the Android permission names for storage, camera, audio, and camera with audio, and checks
 * whether every permission in a list is already granted. IPermissionCallBack carries a grant or a
 * denial back to the caller.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** The runtime permissions that the factory's features ask for, by group. */
public class PermissionUtil {

    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /**
     * Each call builds a new array, so a caller can change its copy without affecting other
     * callers.
     */
    public static String[] getStoragePermission() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getAudioPermission() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    public static String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    /** Whether the app holds all the permissions. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // The loop stops at the first permission that is not granted. An empty list gives true,
        // because the loop never runs.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
