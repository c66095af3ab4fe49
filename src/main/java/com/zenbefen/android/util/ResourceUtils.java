/*
 * Reads strings, colours, drawables, pixel dimensions and manifest meta-data. It uses the context
 * from CoreUtils.getContext unless the caller passes one in, and it caches nothing.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/** Resources and manifest meta-data of the app (through CoreUtils' context where none is given). */
public class ResourceUtils {

    public static String getString(int resId) {
        return CoreUtils.getContext().getString(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(CoreUtils.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(CoreUtils.getContext(), resId);
    }

    /**
     * getDimensionPixelSize gives whole pixels: it rounds the dimension, and a non-zero size comes
     * out as at least one pixel.
     */
    public static int getDimension(int resId) {
        return CoreUtils.getContext().getResources().getDimensionPixelSize(resId);
    }

    /** A meta-data value of the application's manifest entry, or "" when absent. */
    public static String getMetaData(String key) {
        Context context = CoreUtils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Meta-data can hold numbers or booleans as well as text, so the value is read as an
            // Object and turned into text with toString. A missing bundle or key falls through to
            // the empty string.
            Object value = meta != null ? meta.get(key) : null;
            return value != null ? value.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
