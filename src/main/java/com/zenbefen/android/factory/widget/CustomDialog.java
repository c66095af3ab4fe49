package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A dialog with a title, a message and up to three buttons; a button closes it after its listener runs. */
public class CustomDialog {
    private final Context context;
    private String title, message;
    private boolean cancelable = true;
    private final List<String> buttons = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();
    private AlertDialog dialog;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setDialogCancleable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog addButton(String text, View.OnClickListener listener) {
        buttons.add(text);
        listeners.add(listener);
        return this;
    }

    /** The title, message and buttons with their listeners (in order), shown. */
    public void show(String title, String message, String[] buttonTexts, View.OnClickListener... buttonListeners) {
        this.title = title;
        this.message = message;
        for (int i = 0; i < buttonTexts.length; i++) {
            addButton(buttonTexts[i], i < buttonListeners.length ? buttonListeners[i] : null);
        }
        show();
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        for (int i = 0; i < buttons.size() && i < 3; i++) {
            final View.OnClickListener listener = listeners.get(i);
            android.content.DialogInterface.OnClickListener click = (d, which) -> {
                if (listener != null) listener.onClick(dialog.getButton(which));
            };
            if (i == buttons.size() - 1) builder.setPositiveButton(buttons.get(i), click);
            else if (i == 0) builder.setNegativeButton(buttons.get(i), click);
            else builder.setNeutralButton(buttons.get(i), click);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
