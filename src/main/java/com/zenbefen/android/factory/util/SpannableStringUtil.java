package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.compbase.R;

/** Spans for text: a picture in place of a character. */
public class SpannableStringUtil {

    /** The drawable at its own size, on the text's baseline. */
    public static ImageSpan getImageSpan(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * The title behind a mark for each flag that is set (essence, video, hot, top, audio, in that
     * order): each mark takes the place of a dot before the title.
     */
    public static void setIdentification(Context context, TextView view, String title, boolean isEssence,
                                         boolean hasVideo, boolean isFever, boolean isTop, boolean hasAudio) {
        boolean[] flags = {isEssence, hasVideo, isFever, isTop, hasAudio};
        int[] marks = {R.drawable.community_post_jing, R.drawable.title_mark_video, R.drawable.community_post_hot,
                R.drawable.community_post_ding, R.drawable.title_mark_audio};
        StringBuilder prefix = new StringBuilder();
        for (boolean flag : flags) {
            if (flag) prefix.append(". ");
        }
        SpannableString text = new SpannableString(prefix + (title == null ? "" : title));
        int at = 0;
        for (int i = 0; i < flags.length; i++) {
            if (!flags[i]) continue;
            text.setSpan(getImageSpan(context, marks[i]), at, at + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            at += 2;
        }
        view.setText(text);
    }
}
