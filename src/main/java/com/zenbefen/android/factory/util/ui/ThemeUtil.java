package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;
import java.util.Map;

/**
 * The app's theme: a downloaded theme (its settings stored under Constants.APP_THEME_SETTINGS, its
 * images in files/theme/&lt;name&gt;/) replaces the app's images of the same name.
 */
public class ThemeUtil {

    private static Map<String, String> settings() {
        Context context = CoreUtils.getContext();
        if (context == null) return null;
        return ConfigureUtils.toMap(SharedPreferenceService.getInstance(context).get(Constants.APP_THEME_SETTINGS, ""));
    }

    /** The name of the theme in use, or "" for the app's own. */
    public static String getThemeName() {
        return ConfigureUtils.getMultiValue(settings(), "name", "");
    }

    private static File themeFile(String name) {
        String theme = getThemeName();
        if (TextUtils.isEmpty(theme) || TextUtils.isEmpty(name)) return null;
        File file = new File(new File(CoreUtils.getContext().getFilesDir(), "theme/" + theme), name + ".png");
        return file.exists() ? file : null;
    }

    /** The theme's image of that name, or the colour that the value names; null for neither. */
    public static Drawable getDrawable(String name) {
        if (TextUtils.isEmpty(name)) return null;
        File file = themeFile(name);
        if (file != null) return Drawable.createFromPath(file.getPath());
        try {
            return new ColorDrawable(Color.parseColor(name));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The theme's image for the resource where the theme has one, else the resource. */
    public static void setImageResource(Context context, ImageView view, int resId) {
        if (view == null) return;
        File file = themeFile(resId != 0 ? context.getResources().getResourceEntryName(resId) : null);
        if (file != null) view.setImageDrawable(Drawable.createFromPath(file.getPath()));
        else view.setImageResource(resId);
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) setImageResource(view.getContext(), view, resId);
    }

    /** The theme's image for the resource where the theme has one, else the resource's. */
    public static Drawable getDrawable(int resId) {
        Context context = CoreUtils.getContext();
        File file = themeFile(resId != 0 ? context.getResources().getResourceEntryName(resId) : null);
        return file != null ? Drawable.createFromPath(file.getPath()) : context.getResources().getDrawable(resId);
    }

    /** The app's font (the asset that R.string.font_path names) on the text. */
    public static void setTextFont(Context context, TextView view) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(com.zenbefen.android.factory.compbase.R.string.font_path)));
    }

    /** A rounded background of the colour (radius in px), keeping the view's padding. */
    public static void setSolideBg(android.view.View view, int color, int radius) {
        if (view == null) return;
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
    }

    /** As setSolideBg, for a view whose padding the background must not push. */
    public static void setSolideBgWithoutPush(android.view.View view, int color, int radius) {
        if (view == null) return;
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        setSolideBg(view, color, radius);
        view.setPadding(l, t, r, b);
    }

    /** A rounded outline of the colour (radius in px) on a clear ground, keeping the view's padding. */
    public static void setStrokeBg(android.view.View view, int color, int radius) {
        if (view == null) return;
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setStroke(Math.max(1, radius / 4), color);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
        view.setPadding(l, t, r, b);
    }

    /** Fetches the theme's settings (the app's theme url) for the listener. */
    public static void getSettingsTheme(Context context, String url, com.zenbefen.android.util.HGLNet.SuccessResponseListener listener) {
        com.zenbefen.android.factory.util.DataRequestUtil.getInstance(context).request(url, response -> {
            if (com.zenbefen.android.factory.util.ValidateHelper.isValidData(context, response)) listener.successResponse(response);
        }, error -> com.zenbefen.android.factory.util.ValidateHelper.showFailureError(context, error));
    }

    /**
     * Makes ready the folder of the theme that Variable.THEME_DATA names (files/theme/&lt;name&gt;/,
     * where its images go); no name goes back to the app's own theme.
     */
    public static void checkTheme(Context context) {
        String name = ConfigureUtils.getMultiValue(ConfigureUtils.toMap(com.zenbefen.android.factory.variable.Variable.THEME_DATA), "name", "");
        if (TextUtils.isEmpty(name)) {
            restoreDefaultTheme(context);
            return;
        }
        new File(context.getFilesDir(), "theme/" + name).mkdirs();
    }

    /** Back to the app's own images: the downloaded themes' folders go. */
    public static void restoreDefaultTheme(Context context) {
        delete(new File(context.getFilesDir(), "theme"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
