package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the home banner carousel (id carousel), whose height the home page sets to the
 * banner height; the banner's pages are laid into it.
 */
public class CarouselView3 extends FrameLayout {

    public CarouselView3(Context context) {
        super(context);
    }

    public CarouselView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
