package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/** What the community styles share: their pictures. */
public class CommunityCommonUtil {

    /** The picture at the view's size (px); the placeholder (0: none) where it has no url. */
    public static void loadImage(Context context, ImageData image, ImageView view, int width, int height, int placeholder) {
        ImageLoaderUtil.loadingImg(context, image == null ? null : image.url, view, placeholder, width, height);
    }
}
