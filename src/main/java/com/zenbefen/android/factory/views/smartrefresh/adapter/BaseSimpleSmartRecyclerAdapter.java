package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's adapter: the items, and an optional header view as the first row. Subclasses make and
 * bind the item rows (isItem true); the header row's holder comes from getViewHolder.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_HEADER = -100;

    protected Context mContext;
    protected ArrayList<T> items = new ArrayList<>();
    /** The row the user picked last (for adapters that mark one). */
    protected int selected;
    private View headerView;

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        mContext = context;
    }

    /** The holder of a view that is no item (the header). */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /** The view type of the item at the position (among the items). */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    /** The adapter position of the first item (after the header row where there is one). */
    public int getStart() {
        return headerCount();
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    public boolean isHeader(int position) {
        return position < headerCount();
    }

    /** There is no footer row: no position is one. */
    public boolean isFooter(int position) {
        return false;
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    /** The item at the position (among the items), or null. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void appendData(java.util.ArrayList<? extends T> data) {
        if (data == null || data.isEmpty()) return;
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? VIEW_TYPE_HEADER : getAdapterItemViewType(position - headerCount());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) return getViewHolder(headerView);
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position >= headerCount()) onBindViewHolder(holder, position - headerCount(), true);
    }
}
