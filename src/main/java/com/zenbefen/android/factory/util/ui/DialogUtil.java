package com.zenbefen.android.factory.util.ui;

import android.app.AlertDialog;
import android.content.Context;

/** The factory's question dialogs: a title, a message, a confirm and (where asked) a cancel button. */
public class DialogUtil {

    public interface OnDialogClickListener {
        void onClick();
    }

    /** Shows the dialog; the last argument (a style) keeps the system's. */
    public static AlertDialog showCustomDialog(Context context, boolean cancelable, String title, String message, String ok,
                                               final OnDialogClickListener onOk, boolean showCancel, String cancel,
                                               final OnDialogClickListener onCancel, int style) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable).setTitle(title).setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> {
                    if (onOk != null) onOk.onClick();
                });
        if (showCancel) {
            builder.setNegativeButton(cancel, (dialog, which) -> {
                if (onCancel != null) onCancel.onClick();
            });
        }
        return builder.show();
    }

    /** A dialog with both buttons. */
    public static AlertDialog showCustomDialog(Context context, boolean cancelable, String title, String message, String ok,
                                               OnDialogClickListener onOk, String cancel, OnDialogClickListener onCancel) {
        return showCustomDialog(context, cancelable, title, message, ok, onOk, true, cancel, onCancel, 0);
    }
}
