package com.zenbefen.android.factory.ui.util;

import android.content.Context;

/** Resources found by their names (a module names its own pictures). */
public class ReflectResourceUtil {

    /** The id of the app's drawable of that name, or 0 where there is none. */
    public static int getDrawableId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) return 0;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
