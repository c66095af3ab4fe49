package com.zenbefen.android.library.baidumap.util;

import android.content.Context;

import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * Locates the device through the Baidu location SDK. Its stand-in has no location service and
 * produces no fix, so each request ends as failed and Variable keeps the configured city.
 */
public class LocationUtil {

    public static void getLocation(Context context, boolean showToast, CurrentLocationListener listener) {
        if (listener != null) listener.onReceiveLocationFail();
    }
}
