/*
 * Shows SearchHotBean rows from the inherited items list, each with the bean's index and name.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle10Fragment;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.modsearchstyle10.R;

/** The hot words with their places (the first three in red); tapping one searches it (the history page does that). */
public class Search10HotAdapter extends DataListAdapter {
    private final LayoutInflater inflater;

    public Search10HotAdapter(Context context, ModSearchStyle10Fragment searchFragment) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and the index text, its colour and the name are all set again on each
        // bind, so no stale values show.
        if (convertView == null) convertView = inflater.inflate(R.layout.search10_hot_item, parent, false);
        SearchHotBean bean = (SearchHotBean) getItem(position);
        TextView index = convertView.findViewById(R.id.search_hot_item_index);
        index.setText(String.valueOf(bean.getIndex()));
        // The colour comes from the bean's own index, not from the row position. An index of 3 or
        // below is red, so 3 is red and 4 is grey, and even 0 is red.
        index.setTextColor(bean.getIndex() <= 3 ? Color.parseColor("#F44336") : Color.parseColor("#999999"));
        ((TextView) convertView.findViewById(R.id.search_hot_item_name)).setText(bean.getName());
        return convertView;
    }
}
