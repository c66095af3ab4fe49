/*
 * Shows short system toasts through the application context, so a toast does not hold an activity.
 * A null context or an empty message shows nothing, and a string resource is resolved first and
 * then put through the same check.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts; an empty message shows none. */
public class CustomToast {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int TIP = 0;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, TIP);
    }

    public static void showToast(Context context, String msg, int type) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** As above; the toast shows for duration ms (short up to 2 s, else long). */
    public static void showToast(Context context, String msg, int type, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // Anything over 2000 ms picks LENGTH_LONG, so 2000 gives a short toast and 2001 a long
        // one; the system sets the actual times.
        Toast.makeText(context.getApplicationContext(), msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int type) {
        if (context != null) showToast(context, context.getString(resId), type);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) showToast(context, context.getString(resId), TIP);
    }

}
