package com.zenbefen.android.factory.views.listener;

/** Told when the user touches a search page's list (the page then hides the keyboard). */
public interface OnSearchContentListener {
    void onTouchContent();
}
