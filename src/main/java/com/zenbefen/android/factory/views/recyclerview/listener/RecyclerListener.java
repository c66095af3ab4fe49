package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/** What a RecyclerViewLayout's loader tells the list when a page has come (or has not). */
public interface RecyclerListener extends SmartRecyclerListener {
    /** The list's adapter, whose items the loader appends to. */
    BaseSimpleRecycleAdapter getAdapter();
}
