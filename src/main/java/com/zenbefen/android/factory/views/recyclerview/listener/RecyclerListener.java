package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/** What a list's loader tells a RecyclerViewLayout, and the list's adapter it fills. */
public interface RecyclerListener extends SmartRecyclerListener {
    BaseSimpleRecycleAdapter getAdapter();
}
