package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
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
}
