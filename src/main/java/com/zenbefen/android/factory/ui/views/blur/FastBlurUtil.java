package com.zenbefen.android.factory.ui.views.blur;

import android.graphics.Bitmap;

/** A quick blur: the bitmap scaled down by the ratio and back up, so its detail is smoothed away. */
public class FastBlurUtil {

    public static Bitmap toBlur(Bitmap source, int scaleRatio) {
        if (source == null || scaleRatio <= 1) return source;
        int width = Math.max(1, source.getWidth() / scaleRatio);
        int height = Math.max(1, source.getHeight() / scaleRatio);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
