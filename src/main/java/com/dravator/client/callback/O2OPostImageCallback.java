package com.dravator.client.callback;

/**
 * Asks the client page for its share poster; the page answers through the bridge, which hands the
 * image to AbsClientFragment.sharePostImage.
 */
public interface O2OPostImageCallback {

    void getPostImage();
}
