package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.inter.LoadingImageListener;

/** Loads the api's images into views through Glide, with a placeholder and a size where given. */
public class ImageLoaderUtil {
    /** The grey placeholder of pictures in lists. */
    public static final int loading_50 = com.zenbefen.android.factory.compbase.R.drawable.vc_default_image_16_9;
    /** The grey placeholder of big pictures. */
    public static final int loading_400 = com.zenbefen.android.factory.compbase.R.drawable.default_logo_loading_400;
    /** The placeholder of a user's or a site's picture. */
    public static final int default_avatar = com.zenbefen.android.factory.compbase.R.drawable.default_avatar;

    public static void loadingImg(Context context, String url, ImageView view) {
        load(context, url, view, 0, 0, 0, true);
    }

    public static void loadingImg(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, placeholder, 0, 0, true);
    }

    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        load(context, url, view, 0, width, height, true);
    }

    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(context, url, view, placeholder, width, height, true);
    }

    /** The keys of a request's settings (loadingImg with a map): url, placeholder, the picture's and the view's "width,height". */
    public static final String IMAGE_URL = "image_url";
    public static final String PLEASE_HOLDER = "please_holder";
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    public static final String WIDTH_HEIGHT = "width_height";

    /** Loads the picture that the settings name into the view, at the view's size, telling the listener where given. */
    public static void loadingImg(Context context, ImageView view, java.util.Map<String, ?> config, com.bumptech.glide.request.RequestListener<Drawable> listener) {
        if (context == null || view == null || config == null) return;
        Object url = config.get(IMAGE_URL);
        Object placeholder = config.get(PLEASE_HOLDER);
        int holder = placeholder instanceof Integer ? (Integer) placeholder : 0;
        String[] size = String.valueOf(config.get(WIDTH_HEIGHT)).split(",");
        int width = size.length == 2 ? com.zenbefen.android.util.ConvertUtils.toInt(size[0], 0) : 0;
        int height = size.length == 2 ? com.zenbefen.android.util.ConvertUtils.toInt(size[1], 0) : 0;
        if (url == null || TextUtils.isEmpty(url.toString())) {
            if (holder != 0) view.setImageResource(holder);
            return;
        }
        RequestOptions options = new RequestOptions();
        if (holder != 0) options = options.placeholder(holder).error(holder);
        if (width > 0 && height > 0) options = options.override(width, height);
        Glide.with(context).load(url.toString()).apply(options).listener(listener).into(view);
    }

    /** The picture at the size with its corners rounded by radius (px). */
    public static void loadingCircleImage(Context context, String url, ImageView view, int width, int height, int radius, int placeholder) {
        if (context == null || view == null) return;
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) view.setImageResource(placeholder);
            return;
        }
        RequestOptions options = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(Math.max(1, radius)));
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
        if (width > 0 && height > 0) options = options.override(width, height);
        Glide.with(context).load(url).apply(options).into(view);
    }

    /** As loadingImg, without the fade in. */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView view) {
        loadingImgWithOutAnim(context, url, view, 0, 0);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int width, int height) {
        load(context, url, view, 0, width, height, false);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(context, url, view, placeholder, width, height, false);
    }

    /** Loads the image as a Bitmap and hands it to the listener (or tells it of the failure). */
    public static void loadingImg(Context context, String url, final LoadingImageListener listener) {
        if (context == null || listener == null) return;
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFailed();
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Shows the image in the view at the size (the placeholder until then) and tells the listener of the end. */
    public static void loadingImg(Context context, String url, ImageView view, int placeholder, LoadingImageListener listener,
                                  int width, int height) {
        loadingImg(context, url, view, placeholder, listener, true, width, height);
    }

    /** As above; fade tells whether the image fades in (a listener's image is set at once). */
    public static void loadingImg(Context context, String url, final ImageView view, int placeholder, final LoadingImageListener listener,
                                  boolean fade, int width, int height) {
        if (view == null) return;
        if (listener == null) {
            load(context, url, view, placeholder, width, height, fade);
            return;
        }
        if (placeholder != 0) view.setImageResource(placeholder);
        loadingImg(context, url, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                Bitmap bitmap = (Bitmap) resource;
                view.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed() {
                listener.onLoadFailed();
            }
        });
    }

    private static void load(Context context, String url, ImageView view, int placeholder, int width, int height, boolean fade) {
        if (context == null || view == null) return;
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
        if (width > 0 && height > 0) options = options.override(width, height);
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) view.setImageResource(placeholder);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
        if (fade) request = request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(view);
    }
}
