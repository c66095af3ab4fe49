/*
 * Builds an AlertDialog from a title, an optional message and a horizontal row of buttons, all
 * created once in the constructor and reused by every show. The setters return this so calls
 * chain. A button's own listener runs before the dialog is dismissed. show moves the three views
 * into a fresh layout each time, so an instance can be shown again with earlier buttons still
 * present.
 */
package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/** A dialog with a title and a row of buttons; a button does its action and closes the dialog. */
public class CustomDialog {
    private final Context context;
    private final LinearLayout buttons;
    private final TextView title;
    private final TextView message;
    /**
     * Read only when show builds the dialog, so it must be set before show.
     */
    private boolean cancelable = true;
    private AlertDialog dialog;

    public CustomDialog(Context context) {
        this.context = context;
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(Util.toDip(16), Util.toDip(20), Util.toDip(16), Util.toDip(12));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(Util.toDip(16), 0, Util.toDip(16), Util.toDip(12));
        // Hidden until setMessage, so a title-only dialog leaves no empty gap.
        message.setVisibility(View.GONE);
        buttons = new LinearLayout(context);
    }

    public CustomDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    /** The message, under the title. */
    public CustomDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setDialogCancleable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog addButton(String text, final View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            // dialog is the one the last show created; before any show it is null and a click only
            // runs the listener.
            if (dialog != null) dialog.dismiss();
        });
        // Zero width with weight 1 splits the row evenly between all buttons.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    /** The title (and the message, where given) with the buttons and their actions in order, shown. */
    public void show(String title, String text, String[] buttonTexts, View.OnClickListener... listeners) {
        setTitle(title);
        if (text != null) setMessage(text);
        // Texts beyond the listeners get null, e.g. texts {"A","B"} with one listener leave B a
        // button that only closes the dialog.
        for (int i = 0; i < buttonTexts.length; i++) addButton(buttonTexts[i], i < listeners.length ? listeners[i] : null);
        show();
    }

    public void show() {
        // A view can have only one parent, so the previous content layout is emptied before title,
        // message and buttons are added to a new one.
        if (title.getParent() != null) ((ViewGroup) title.getParent()).removeAllViews();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(title);
        content.addView(message);
        content.addView(buttons);
        dialog = new AlertDialog.Builder(context).setView(content).setCancelable(cancelable).create();
        dialog.show();
    }
}
