/*
 * A Glide bitmap transformation that shrinks an image by scale and blurs it with
 * ImageUtils.fastBlur, for use as a background. Glide reuses a cached result only when the disk
 * cache key, equals and hashCode agree. All three are built from the same ID, key and scale, so
 * two instances with equal key and scale share cached bitmaps.
 */
package com.dravator.basic.common.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * @description: Glide 高斯模糊（用作背景）
 * The image is shrunk by scale (0 to 1) before blurring, which makes the blur stronger and
 * cheaper; key tells the cached results of different images apart.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.dravator.basic.common.utils.BlurTransformation";
    private static final float RADIUS = 25f;

    private final String key;
    private final float scale;

    public BlurTransformation(String key, float scale) {
        this.key = key;
        this.scale = scale;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return ImageUtils.fastBlur(toTransform, scale, RADIUS);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID, key and scale joined as text; key "a" with scale 0.2 feeds ID + "a0.2".
        messageDigest.update((ID + key + scale).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf lets a null key compare without throwing.
        return o instanceof BlurTransformation && String.valueOf(key).equals(String.valueOf(((BlurTransformation) o).key))
                && scale == ((BlurTransformation) o).scale;
    }

    @Override
    public int hashCode() {
        return (ID + key + scale).hashCode();
    }
}
