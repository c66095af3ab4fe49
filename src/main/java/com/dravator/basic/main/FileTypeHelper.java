package com.dravator.basic.main;

import android.content.Context;
import android.util.TypedValue;

import java.util.Locale;

/** Tells the bottom navigation's icon files apart by their names: GIF, APNG or a still image. */
public final class FileTypeHelper {

    private FileTypeHelper() {
    }

    public static boolean isGif(String name) {
        return name != null && name.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    public static boolean isApng(String name) {
        return name != null && name.toLowerCase(Locale.ROOT).endsWith(".apng");
    }

    /** An icon resource is an APNG when it is a raw file of that name (res/raw/x.apng). */
    public static boolean isApngResource(Context context, int resId) {
        if (resId == 0) return false;
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        return value.string != null && isApng(value.string.toString());
    }
}
