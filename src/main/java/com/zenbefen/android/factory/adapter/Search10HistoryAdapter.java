/*
 * Lists SearchHistoryBean rows by keyword, using the inherited items list. clearList empties the
 * list and refreshes in one call, and a typed appendData adds every entry and then refreshes.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle10Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle10.R;

import java.util.List;

/** The keywords searched before; tapping one searches it again (the history page does that for the search page). */
public class Search10HistoryAdapter extends DataListAdapter {
    private final LayoutInflater inflater;

    public Search10HistoryAdapter(Context context, ModSearchStyle10Fragment searchFragment) {
        inflater = LayoutInflater.from(context);
    }

    public void clearList() {
        // clearData alone would leave the old rows on screen; notifying here redraws the list
        // empty.
        clearData();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void appendData(List<SearchHistoryBean> data) {
        // Unlike the inherited appendData, this one has no null check, so a null list throws
        // NullPointerException here.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated only once; the keyword is set again on every bind so a
        // recycled row shows its current entry.
        if (convertView == null) convertView = inflater.inflate(R.layout.search10_history_list_item, parent, false);
        ((TextView) convertView.findViewById(R.id.search_history_item_keyword)).setText(((SearchHistoryBean) getItem(position)).getKeyword());
        return convertView;
    }
}
