package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.CoreUtils;

/** The application context, for code that has none of its own. */
public class ContextUtils {

    public static Context getApplicationContext() {
        return CoreUtils.getContext();
    }
}
