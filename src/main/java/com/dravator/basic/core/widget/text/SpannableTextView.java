package com.dravator.basic.core.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The title view of the cards: its text is kept spannable, so the marks of an HTML title and the
 * highlighted key words of a search keep their styles.
 */
public class SpannableTextView extends AppCompatTextView {

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, BufferType.SPANNABLE);
    }
}
