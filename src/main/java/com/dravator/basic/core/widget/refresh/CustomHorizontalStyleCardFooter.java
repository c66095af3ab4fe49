package com.dravator.basic.core.widget.refresh;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;

/**
 * The footer that pulling a card's row past its end reveals: "more", written top to bottom.
 */
public class CustomHorizontalStyleCardFooter extends AppCompatTextView {

    public CustomHorizontalStyleCardFooter(Context context) {
        super(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setEms(1);
        setText(R.string.news_card_more);
        setTextColor(ContextCompat.getColor(context, R.color.color_99));
    }
}
