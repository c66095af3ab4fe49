package com.zenbefen.android.library.baidumap.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.yanzhenjie.permission.runtime.Permission;

import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * Locates the device through the Baidu location SDK. Its stand-in has no location service and
 * produces no fix, so each request ends as failed and Variable keeps the configured city.
 */
public class LocationUtil {

    public static void getLocation(Context context, boolean showToast, CurrentLocationListener listener) {
        if (listener != null) listener.onReceiveLocationFail();
    }

    /** Asks Android for the location permissions (from a page). */
    public static void requestPermission(Context context) {
        if (context instanceof Activity) ActivityCompat.requestPermissions((Activity) context, Permission.Group.LOCATION, 0);
    }
}
