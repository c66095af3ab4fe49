package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/** Whether the screen has a cutout (notch) at the top that a page's content must keep clear of. */
public class NotchScreenUtil {

    public static boolean hasNotch(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean needShowNotch(Context context) {
        return hasNotch(context);
    }
}
