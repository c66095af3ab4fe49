package com.dravator.basic.core.widget.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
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

    /** The text after an inline picture (a tag such as "live"), at the text's height. */
    public void setTextWithDrawable(CharSequence text, Drawable drawable) {
        int size = Math.round(getTextSize());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size, size);
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ').append(text);
        setText(builder);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, BufferType.SPANNABLE);
    }
}
