package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The adapter of a ListViewLayout: rows are appended page by page and cleared on a refresh. */
public abstract class DataListAdapter extends BaseAdapter {
    protected ArrayList items = new ArrayList();
    /** The row shown as selected (the one playing), -1 for none. */
    protected int selected = -1;

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
