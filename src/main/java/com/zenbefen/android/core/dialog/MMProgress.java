/*
 * Shows platform ProgressDialogs. showProgress passes an indeterminate dialog with no title and no
 * cancel listener to showProgressDlg. showProgressDlg hands every argument to ProgressDialog.show
 * and returns the dialog, already showing.
 */
package com.zenbefen.android.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The factory's progress dialogs. */
public class MMProgress {

    /** A spinning progress dialog with the message. */
    public static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
        return showProgressDlg(context, null, message, true, cancelable, null);
    }

    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener);
    }

    public static ProgressDialog showProgressDlg(Context context, String title, int message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // The message resource id is turned into text through the context, then shown as the
        // string overload shows it.
        return showProgressDlg(context, title, context.getString(message), indeterminate, cancelable, cancelListener);
    }
}
