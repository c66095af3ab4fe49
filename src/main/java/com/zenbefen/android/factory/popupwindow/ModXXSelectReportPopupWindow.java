/*
 * Builds a bottom sheet of report reasons in code. The constructor makes a vertical white column
 * with one tappable row for each REASONS entry, then a final cancel row. Each reason row hands its
 * 1-based position and its own text to the listener set by setOnSelectedListener. The window is
 * created focusable, and showPopupWindow pins it to the bottom edge of the parent's window.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/** Reasons to report a user, one a row (positions 1 to 6), and a cancel row. */
public class ModXXSelectReportPopupWindow extends PopupWindow {
    private static final String[] REASONS = {"色情低俗", "政治敏感", "广告骚扰", "人身攻击", "违法犯罪", "其他"};

    public interface OnSelectedListener {
        void OnReportSelected(View v, int position, String from);
    }

    private OnSelectedListener listener;

    public ModXXSelectReportPopupWindow(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout rows = (LinearLayout) getContentView();
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < REASONS.length; i++) {
            // Positions are 1-based: the third row reports position 3, and REASONS[position - 1]
            // gives back that row's own text.
            final int position = i + 1;
            rows.addView(row(context, REASONS[i], v -> {
                // The listener is read at tap time, so it may be set after construction. With none
                // set, the tap does nothing and the window stays open.
                if (listener != null) listener.OnReportSelected(v, position, REASONS[position - 1]);
            }));
        }
        // Cancel only dismisses the window and never reaches the listener.
        rows.addView(row(context, "取消", v -> dismissPopupWindow()));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView row(Context context, String text, View.OnClickListener onClick) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#1D1D1D"));
        row.setPadding(0, Util.dip2px(14), 0, Util.dip2px(14));
        row.setOnClickListener(onClick);
        return row;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Checks isShowing first, so calling this on a closed window does nothing.
     */
    public void dismissPopupWindow() {
        if (isShowing()) dismiss();
    }
}
