package com.dravator.basic.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * @description: 颜色解析、按名称查找资源、圆角背景
 */
public final class ColorUtils {

    private static final String TAG = "ColorUtils";

    private ColorUtils() {
    }

    /**
     * "#RRGGBB", "#AARRGGBB" or the same without "#"; 0 (transparent) when empty or invalid.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "parseColor " + color);
            return Color.TRANSPARENT;
        }
    }

    /**
     * alpha from 0 (transparent) to 1 (opaque).
     */
    public static int setAlphaComponent(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(alpha * 255) << 24);
    }

    public static boolean isLightColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) >= 0.5;
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getImageResId(Context context, String name) {
        return getMipmapId(context, name);
    }

    public static int getDrawableResId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int getDrawableRes(Context context, String name) {
        return getDrawableId(context, name);
    }

    /**
     * A drawable or, failing that, a mipmap of that name; 0 when neither exists.
     */
    public static int getResourceId(Context context, String name) {
        int id = getDrawableId(context, name);
        return id != 0 ? id : getMipmapId(context, name);
    }

    /**
     * The drawable named so (see getResourceId), or null.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        int id = getResourceId(context, name);
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * The app's launcher icon.
     */
    public static int getAppLogoRes(Context context) {
        return context.getApplicationInfo().icon;
    }

    /**
     * The logo in the middle of a share QR code: the site's "icon_qr_logo" where it has one, else
     * the app icon.
     */
    public static int getQrLogoRes(Context context) {
        int id = getResourceId(context, "icon_qr_logo");
        return id != 0 ? id : getAppLogoRes(context);
    }

    /**
     * A rectangle with radius px corners, filled with fillColor and, when strokeWidth &gt; 0,
     * outlined in strokeColor.
     */
    public static GradientDrawable createRoundRectDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static GradientDrawable createRoundDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) {
        return createRoundRectDrawable(strokeWidth, strokeColor, fillColor, radius);
    }
}
