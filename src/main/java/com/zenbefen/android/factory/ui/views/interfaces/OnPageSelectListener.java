package com.zenbefen.android.factory.ui.views.interfaces;

/** Told when a tab (and its page) is selected. */
public interface OnPageSelectListener {
    void onPageSelect(int position);
}
