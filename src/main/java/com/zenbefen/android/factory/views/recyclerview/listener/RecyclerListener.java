package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/** A list that a loader fills: the list's state calls and its adapter. */
public interface RecyclerListener extends SmartRecyclerListener {
    BaseSimpleSmartRecyclerAdapter getAdapter();
}
