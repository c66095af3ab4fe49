package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/** A list's adapter whose items are of any type (the subclass casts them). */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends BaseSimpleSmartRecyclerAdapter<Object, VH> {

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
    }
}
