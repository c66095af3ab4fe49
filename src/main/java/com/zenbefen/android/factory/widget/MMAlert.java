package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** Alerts with an OK and a cancel button, and a remark field where a hint is given. */
public class MMAlert {

    public interface OnDialogClick {
        /** OK, with the remark typed ("" without a remark field). */
        void onOkListener(String remarkText);

        void onCancelListener(EditText remarkV);

        /** Before OK is handled (a page may check the remark). */
        void onClickPreListener(EditText remarkV);
    }

    public static AlertDialog showAlert(Context context, String remarkHint, String message, String title, String okText,
                                        String cancelText, final OnDialogClick click, boolean cancelable) {
        final EditText remark = remarkHint != null ? new EditText(context) : null;
        if (remark != null) remark.setHint(remarkHint);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(okText, (d, w) -> {
                    if (click == null) return;
                    click.onClickPreListener(remark);
                    click.onOkListener(remark != null ? remark.getText().toString() : "");
                });
        if (cancelText != null) builder.setNegativeButton(cancelText, (d, w) -> {
            if (click != null) click.onCancelListener(remark);
        });
        if (remark != null) builder.setView(remark);
        return builder.show();
    }

    /** A message under a title with a confirm and a cancel button and their listeners. */
    public static AlertDialog showAlert(Context context, String message, String title,
                                        DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }

    /** An alert under a title with its OK (and cancel, where given) in the button colour. */
    public static AlertDialog showAlert(Context context, String message, String title, String okText, String cancelText,
                                        OnDialogClick click, boolean cancelable, int buttonColor) {
        AlertDialog dialog = showAlert(context, null, message, title, okText, cancelText, click, cancelable);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonColor);
        return dialog;
    }
}
