package com.zenbefen.android.inter;

/** The end of an image load: the loaded resource (a Bitmap) or a failure. */
public interface LoadingImageListener {
    <T> void onResourceReady(T resource);

    void onLoadFailed();
}
