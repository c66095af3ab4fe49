/*
 * Builds a small, dark, semi-transparent column of camera function rows in code. Each row reports
 * its index in FUNCTIONS to the OnHostFunctionListener, and the caller decides what that index
 * does. The caller also places the window itself with showAtLocation.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnHostFunctionListener;
import com.zenbefen.android.factory.util.Util;

/** The anchor's camera functions, one a row: beauty, switch camera, mirror, mute and (with the rear camera) flash. */
public class XXHostFunctionWindow extends PopupWindow {
    private static final String[] FUNCTIONS = {"美颜", "翻转", "镜像", "静音", "闪光灯"};
    private OnHostFunctionListener listener;

    public XXHostFunctionWindow(Context context, boolean isHost) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout rows = (LinearLayout) getContentView();
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.parseColor("#CC000000"));
        for (int i = 0; i < FUNCTIONS.length; i++) {
            // The id passed on is the 0-based row index, so 0 is the first row and 4 the last.
            // Reordering FUNCTIONS changes what each id means to the listener.
            final int id = i;
            TextView row = new TextView(context);
            row.setText(FUNCTIONS[i]);
            row.setTextColor(Color.WHITE);
            row.setPadding(Util.dip2px(16), Util.dip2px(10), Util.dip2px(16), Util.dip2px(10));
            row.setOnClickListener(v -> {
                // The listener is read at tap time, and the window is not dismissed here, so it
                // stays open after a choice.
                if (listener != null) listener.OnFunction(v, id);
            });
            rows.addView(row);
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnHostFunctionListener(OnHostFunctionListener listener) {
        this.listener = listener;
    }

    /** Brings the shown window up to date (it is placed by showAtLocation). */
    public void show() {
        if (isShowing()) update();
    }
}
