/*
 * Shows a title, a message and two buttons from a layout that is set in `onCreate`, which the
 * dialog runs when it is first created or shown. The views exist only after that, so
 * `initXXSendGiftNoMoneyDialog` must be called afterwards. XXCloseLiveDialog reuses this class for
 * its own question. Neither button dismisses the dialog; they only call the listener.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.xxlivebase.R;

/** Tells the user that the balance does not pay for the gift: go to recharge, or cancel (a title, a message, two buttons). */
public class XXSendGiftNoMoneyDialog extends Dialog {

    public interface DialogEventClickListener {
        void onSubmit();

        void onCancel();
    }

    private TextView tvTitle;
    private TextView tvMessage;

    public XXSendGiftNoMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `tvTitle`, `tvMessage` and the buttons are found here, so any call to the init method
        // before creation would find nothing.
        setContentView(R.layout.xx_send_gift_no_money_dialog);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
    }

    public void initXXSendGiftNoMoneyDialog(String title, String message, final DialogEventClickListener listener) {
        tvTitle.setText(title);
        tvMessage.setText(message);
        // Each call replaces both click listeners. With a null listener the buttons do nothing.
        findViewById(R.id.btn_dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSubmit();
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
            }
        });
    }
}
