/*
 * Loads images through Glide. Named loaders all forward to one asset method, which prefixes the
 * asset URI and picks a target by view type. The remote loader turns a dp radius into pixels and
 * chooses between rounded cropping and a plain centre crop.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the app's bundled images (assets, by file name) and remote images through Glide. An
 * ImageView gets the image as its content; any other view gets it as its background.
 */
public class ImageLoadUtils {

    public static final String ASSET_PREFIX = "file:///android_asset/";

    public static void loadAssetImage(View view, String name) {
        // A null view or name starts no request.
        if (view == null || name == null) {
            return;
        }
        String path = ASSET_PREFIX + name;
        if (view instanceof ImageView) {
            Glide.with(view).load(path).into((ImageView) view);
        } else {
            // A CustomViewTarget binds the request to the view, so a later load on the same view
            // replaces this one.
            Glide.with(view).load(path).into(new CustomViewTarget<View, Drawable>(view) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    getView().setBackground(resource);
                }

                // A failed load leaves the existing background unchanged.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                // When the request is cleared, the background set earlier is kept.
                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    public static void loadImage(View view, String name) {
        loadAssetImage(view, name);
    }

    public static void loadLocalImage(View view, String name) {
        loadAssetImage(view, name);
    }

    public static void loadIcon(View view, String name) {
        loadAssetImage(view, name);
    }

    public static void loadTopIcon(View view, String name) {
        loadAssetImage(view, name);
    }

    public static void loadImageByName(View view, String name) {
        loadAssetImage(view, name);
    }

    /**
     * A remote image with corners of radiusDp (none when 0), shown cropped to the view.
     */
    public static void loadImage(int radiusDp, Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        // For example, radiusDp 4 at density 2.75 gives round(11.0) = 11 px. Zero or a negative
        // radius takes the plain centreCrop branch.
        int radiusPx = Math.round(radiusDp * imageView.getResources().getDisplayMetrics().density);
        // Cropping runs before rounding, so the corners are cut on the cropped bitmap.
        options = radiusPx > 0 ? options.transform(new CenterCrop(), new RoundedCorners(radiusPx)) : options.centerCrop();
        // A null context falls back to the view's own.
        Glide.with(context == null ? imageView.getContext() : context).load(url).apply(options).into(imageView);
    }
}
