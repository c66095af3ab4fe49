package com.zenbefen.android.library;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

/** The photo picker's setup: how it loads the images it shows. */
public class MediaSelectorUtil {
    private static ImageLoader imageLoader;

    public static void initWithImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
