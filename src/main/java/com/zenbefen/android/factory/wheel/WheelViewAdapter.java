package com.zenbefen.android.factory.wheel;

import android.view.View;
import android.view.ViewGroup;

/** The items of a WheelView. */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
