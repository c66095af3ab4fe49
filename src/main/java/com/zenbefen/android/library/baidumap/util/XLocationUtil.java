package com.zenbefen.android.library.baidumap.util;

import android.content.Context;

import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/** A one-off location, as LocationUtil (no location service here, so it fails). */
public class XLocationUtil {

    public static void getLocation(Context context, CurrentLocationListener listener) {
        LocationUtil.getLocation(context, false, listener);
    }
}
