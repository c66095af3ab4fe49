package com.zenbefen.android.factory.dialog;

import android.content.Context;
import android.widget.Button;

import com.zenbefen.android.factory.xxlivebase.R;

/** Asks the anchor whether to end the live (or, after an error, whether to retry): a title and two buttons. */
public class XXCloseLiveDialog extends XXSendGiftNoMoneyDialog {

    public interface DialogEventClickListener extends XXSendGiftNoMoneyDialog.DialogEventClickListener {
    }

    public XXCloseLiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initCloseDialog(String title, String cancel, String submit, DialogEventClickListener listener) {
        initXXSendGiftNoMoneyDialog(title, "", listener);
        ((Button) findViewById(R.id.btn_dialog_cancel)).setText(cancel);
        ((Button) findViewById(R.id.btn_dialog_submit)).setText(submit);
    }
}
