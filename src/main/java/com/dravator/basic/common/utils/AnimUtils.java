package com.dravator.basic.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * @description: 图片、动图加载（Glide）
 * The first argument of the loaders is the image type: 3 crops to a circle, any other type keeps
 * the image's shape (rounded when a radius is given).
 */
public final class AnimUtils {

    private static final int TYPE_CIRCLE = 3;

    private AnimUtils() {
    }

    public static void load(int type, Context context, ImageView view, String url) {
        loadImage(type, context, view, url, 0, null, 0, 0);
    }

    public static void loadImage(int type, Context context, ImageView view, String url) {
        loadImage(type, context, view, url, 0, null, 0, 0);
    }

    public static void loadImage(int type, Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(type, context, view, url, 0, null, placeholder, error);
    }

    /**
     * radius is in pixels; 0 keeps square corners. placeholder and error 0 mean none.
     */
    public static void loadImage(int type, Context context, ImageView view, String url, float radius,
                                 RequestListener<Drawable> listener, int placeholder, int error) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (type == TYPE_CIRCLE) {
            options = options.circleCrop();
        } else if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(Math.round(radius)));
        }
        Glide.with(context).load(url).apply(options).listener(listener).into(view);
    }

    public static void loadRoundedImage(int type, Context context, ImageView view, String url, float radius) {
        loadImage(type, context, view, url, radius, null, 0, 0);
    }

    /**
     * Plays a GIF resource in the view, looping.
     */
    public static void showGif(int type, Context context, ImageView view, int gifRes) {
        RequestOptions options = new RequestOptions();
        if (type == TYPE_CIRCLE) {
            options = options.circleCrop();
        }
        Glide.with(context).asGif().load(gifRes).apply(options).into(view);
    }

    /**
     * Stops any load into the view and frees what it showed.
     */
    public static void clear(Context context, ImageView view) {
        Glide.with(context).clear(view);
    }

    /**
     * The reading-aloud icon is drawn light in night mode and in its own colours otherwise.
     */
    public static void initVoiceIcon(Context context, ImageView view) {
        if (ConfigManager.getInstance().isNightMode()) {
            view.setColorFilter(Color.WHITE);
        } else {
            view.clearColorFilter();
        }
    }

    /**
     * Without a network, images come from Glide's cache only.
     */
    public static boolean isOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static boolean isCacheOnly(Context context) {
        return isOffline(context);
    }

    public static boolean shouldCache(Context context) {
        return isOffline(context);
    }
}
