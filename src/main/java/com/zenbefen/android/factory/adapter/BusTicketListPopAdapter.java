/*
 * Fills a ListView from the bean list given at construction rather than from the inherited items,
 * so getCount and getItem read that list directly. setTypeId picks which row shows its checkmark:
 * getView compares the id with each bean's code, and only an exact, non-empty match makes the mark
 * visible.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BusTicketTypeBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

/** The departure stations of the result page's pop-up list, the chosen one (by code) checked. */
public class BusTicketListPopAdapter extends DataListAdapter {
    private final LayoutInflater mInflater;
    private final ArrayList<BusTicketTypeBean> list;
    /**
     * Starts empty, so no row is checked at first. setTypeId does not notify the list, so the
     * caller must refresh it before a change shows.
     */
    private String typeId = "";

    public BusTicketListPopAdapter(Context context, ArrayList<BusTicketTypeBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated once per row and then reused. The name, check and height are set
        // again on every bind, so a recycled row shows none of its earlier values.
        if (convertView == null) convertView = mInflater.inflate(R.layout.busticket_citylist_item, parent, false);
        TextView name = convertView.findViewById(R.id.busticket_citylist_item_name);
        ImageView check = convertView.findViewById(R.id.busticket_citylist_item_checkmark);
        BusTicketTypeBean bean = list.get(position);
        name.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not their
        // row is checked. An empty typeId checks no row, not even one whose code is empty.
        check.setVisibility(!TextUtils.isEmpty(typeId) && typeId.equals(bean.getCode()) ? View.VISIBLE : View.INVISIBLE);
        // The row height is 40 times Variable.DESITY, and the cast truncates any fraction. For
        // example, 40 x 1.5 gives 60 px and 40 x 2.0 gives 80 px.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (Variable.DESITY * 40)));
        return convertView;
    }
}
