package com.dravator.carousel;

/**
 * Hears a tap on a carousel page, with the page's item and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T data, int position);
}
