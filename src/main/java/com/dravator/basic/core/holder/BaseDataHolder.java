package com.dravator.basic.core.holder;

import android.view.View;

import java.util.List;

/**
 * Binds one kind of row of an adapter: the adapter keeps one holder for each of its view types
 * and hands it each row of that type with its item.
 */
public abstract class BaseDataHolder<A, VH extends XYBaseViewHolder, T> {
    private final A adapter;

    public BaseDataHolder(A adapter) {
        this.adapter = adapter;
    }

    public A getAdapter() {
        return adapter;
    }

    public abstract void bindData(VH holder, T data, int position);

    /** A partial rebind: the payloads say what changed. */
    public void bindDataPayloads(VH holder, T data, int position, List<Object> payloads) {
    }

    /** Sends clicks on a view inside the row to the adapter's listeners. */
    public void setOnItemViewClickListener(View view, int position) {
    }
}
