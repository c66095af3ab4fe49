package com.dravator.basic.common.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * 海报背景的模糊效果：先按比例缩小，再模糊。
 */
public class PosterBlurTransformation extends BitmapTransformation {

    private static final String ID = "com.dravator.basic.common.utils.PosterBlurTransformation";
    private static final int RADIUS = 25;

    private final String url;
    private final float scale;

    /**
     * @param url   the poster's url, part of the cache key
     * @param scale the size kept before blurring, 0.25f keeps a quarter
     */
    public PosterBlurTransformation(String url, float scale) {
        this.url = url;
        this.scale = scale;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap small = ImageUtils.scale(toTransform,
                Math.max(1, Math.round(toTransform.getWidth() * scale)),
                Math.max(1, Math.round(toTransform.getHeight() * scale)));
        // stackBlur works on a mutable copy, so the source bitmap is never changed.
        return ImageUtils.stackBlur(small, RADIUS);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + url + scale).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PosterBlurTransformation
                && Objects.equals(url, ((PosterBlurTransformation) o).url)
                && scale == ((PosterBlurTransformation) o).scale;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ID, url, scale);
    }
}
