/*
 * Adapter for a popup list that shows one fixed-height text row per BusTicketClassifyBean, with
 * the bean's title as the row text. The adapter reads and changes the same list that is passed to
 * its constructor. appendData adds to that list and calls notifyDataSetChanged. clearData only
 * empties it, so the list redraws only on the next notify. getView reuses inflated rows through a
 * holder kept in each view's tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BusTicketClassifyBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class BusTicketSearchPopAdapter extends DataListAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with its argument, so the caller and this adapter
     * share one ArrayList.
     */
    private ArrayList<BusTicketClassifyBean> list = new ArrayList<>();

    public BusTicketSearchPopAdapter(Context mContext, ArrayList<BusTicketClassifyBean> list) {
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    @Override
    public void appendData(ArrayList data) {
        // The add and the notify happen in that order, so the list re-reads getCount only after
        // the new items are in place.
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bookstack_pop_item, null);
            holder.bookstack_pop_item_title = (TextView) convertView.findViewById(R.id.bookstack_pop_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position comes from the list within 0 to getCount minus one, so it always indexes
        // the shared list directly.
        BusTicketClassifyBean bookstackClassifyBean = list.get(position);
        if (bookstackClassifyBean != null) {
            // An empty or null title clears the row's text.
            if (!TextUtils.isEmpty(bookstackClassifyBean.getTitle())) {
                holder.bookstack_pop_item_title.setText(bookstackClassifyBean.getTitle());
            } else {
                holder.bookstack_pop_item_title.setText("");
            }
        }
        // Row height is 30 scaled by Variable.DESITY and truncated to int; with 2.0 that gives 60
        // px. The row was inflated with no parent, so the params are set here on every bind.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (30 * Variable.DESITY)));
        return convertView;
    }

    static class ViewHolder {
        private TextView bookstack_pop_item_title;
    }
}
