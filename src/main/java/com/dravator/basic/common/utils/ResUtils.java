package com.dravator.basic.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * 资源工具。
 */
public class ResUtils {

    /**
     * The drawable (or mipmap) of that name in the app's resources, or null when there is none.
     */
    @SuppressLint("DiscouragedApi")
    public static Drawable getDrawableByName(Context context, String name) {
        String pkg = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "drawable", pkg);
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", pkg);
        }
        return id == 0 ? null : getDrawable(context, id);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A configured colour such as "#RRGGBB"; an empty or unreadable value gives black.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            LogUtil.info("ResUtils", "parseColor " + color + ": " + e.getMessage());
            return Color.BLACK;
        }
    }
}
