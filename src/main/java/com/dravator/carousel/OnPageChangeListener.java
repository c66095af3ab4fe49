package com.dravator.carousel;

/**
 * Hears a carousel's page changes; positions are those of the items, not of the looped pages.
 */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
