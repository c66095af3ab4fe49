package com.zenbefen.android.util;

import android.content.Context;

/** Holds the application context for code that has none of its own. */
public class CoreUtils {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
