package com.zenbefen.android.factory.views.comp.slider;

/** Fills the page of a slider at its index (loads its image, sets its click). */
public interface LoadImageCallback {
    void loadImage(int i, SliderImageViewItem sliderImageViewItem);
}
