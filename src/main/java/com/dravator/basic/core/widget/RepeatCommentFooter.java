package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dravator.basic.core.R;

/** The row under the comments that opens the ones held back as repeats. */
public class RepeatCommentFooter extends TextView {

    public RepeatCommentFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextColor(Color.parseColor("#FF999999"));
        setText(R.string.comment_repeat_more);
    }
}
