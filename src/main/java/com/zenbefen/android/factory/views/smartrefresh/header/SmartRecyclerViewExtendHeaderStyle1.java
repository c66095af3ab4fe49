/*
 * Stacks the time of the last refresh under the status. The constructor turns the shared row
 * vertical and appends a time line. onFinish fills that line when a refresh succeeds, then hands
 * back the base class's result.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Refresh header style 0: the status over the time of the last refresh. */
public class SmartRecyclerViewExtendHeaderStyle1 extends SmartRecyclerViewExtendBaseHeader {
    private final TextView timeText;

    public SmartRecyclerViewExtendHeaderStyle1(Context context, int height) {
        super(context, height);
        // Vertical so the time sits below the status text rather than beside it.
        content.setOrientation(LinearLayout.VERTICAL);
        timeText = new TextView(context);
        timeText.setTextColor(Color.LTGRAY);
        content.addView(timeText);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Only a successful refresh sets the time; a failed one keeps the earlier time, and until
        // the first success the line has no text.
        if (success) timeText.setText("上次更新 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        return super.onFinish(layout, success);
    }
}
