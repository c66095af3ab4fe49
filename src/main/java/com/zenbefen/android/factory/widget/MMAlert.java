package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The factory's confirm dialogs. */
public class MMAlert {

    /** A message under a title with a confirm and a cancel button. */
    public static AlertDialog showAlert(Context context, String message, String title,
                                        DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }
}
