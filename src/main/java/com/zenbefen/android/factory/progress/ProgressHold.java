package com.zenbefen.android.factory.progress;

import android.app.Activity;
import android.app.ProgressDialog;

/** One loading dialog with its text, shown over a page until hidden. */
public class ProgressHold {
    private static ProgressDialog dialog;

    public static void showLoading(Activity activity, String text) {
        hideLoading();
        if (activity == null || activity.isFinishing()) return;
        dialog = ProgressDialog.show(activity, null, text, true, false);
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
