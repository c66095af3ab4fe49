package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/** Spans for text: a picture in place of a character. */
public class SpannableStringUtil {

    /** The drawable at its own size, on the text's baseline. */
    public static ImageSpan getImageSpan(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
