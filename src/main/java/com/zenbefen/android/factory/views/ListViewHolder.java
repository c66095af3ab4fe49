package com.zenbefen.android.factory.views;

import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/** A ListView row's views, found by id once and kept (as a list row's holder does). */
public class ListViewHolder extends RVBaseViewHolder {

    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
