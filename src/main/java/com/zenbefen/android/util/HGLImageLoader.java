package com.zenbefen.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image (a url or a file path) into a view. */
public class HGLImageLoader {

    public static void loadingImg(Context context, String path, ImageView view) {
        if (context != null && view != null) Glide.with(context).load(path).into(view);
    }
}
