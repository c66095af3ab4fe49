package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;

/** Tells the viewer that the live has ended. */
public class XXCloseLiveDialog extends Dialog {

    public XXCloseLiveDialog(Context context) {
        super(context);
        setTitle("当前直播已结束");
    }
}
