/*
 * Shows a list of city names and puts a checkmark beside the one that matches the city given at
 * construction. Callers add rows through appendData, which appends to the backing list and
 * refreshes the view. They can read that live list back through getCitylist, and getView binds
 * each position straight from it.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BusTicketCityBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class BusTicketCityAdapter extends DataListAdapter {

    private LayoutInflater mInflater;
    private ArrayList<BusTicketCityBean> citylist = new ArrayList<BusTicketCityBean>();
    private String city;

    /**
     * The city string is fixed for the adapter's lifetime and decides which row gets the
     * checkmark. A null or empty value marks no row.
     */
    public BusTicketCityAdapter(Context mContext, String city) {
        this.city = city;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void appendData(ArrayList data) {
        citylist.addAll(data);
        notifyDataSetChanged();
    }

    public ArrayList<BusTicketCityBean> getCitylist() {
        return citylist;
    }
    @Override
    public void clearData() {
        citylist.clear();
    }

    @Override
    public int getCount() {
        return citylist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        private TextView busticket_citylist_item_name;
        private ImageView busticket_citylist_item_checkmark;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so the holder is local and is
        // never stored as a tag.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.busticket_citylist_item, null);
        holder.busticket_citylist_item_name = (TextView) convertView.findViewById(R.id.busticket_citylist_item_name);
        holder.busticket_citylist_item_checkmark = (ImageView) convertView.findViewById(R.id.busticket_citylist_item_checkmark);
       BusTicketCityBean bean = citylist.get(position);

        if (bean != null) {
            if(!TextUtils.isEmpty(bean.getName())){
                holder.busticket_citylist_item_name.setText(bean.getName());
            }

            // The match is exact and case-sensitive against the bean name. INVISIBLE rather than
            // GONE keeps the checkmark's space, so names stay aligned across rows.
            if(!TextUtils.isEmpty(city) && city.equals(bean.getName())){
                holder.busticket_citylist_item_checkmark.setVisibility(View.VISIBLE);
            }else{
                holder.busticket_citylist_item_checkmark.setVisibility(View.INVISIBLE);
            }
        }
        // Row height is 47 scaled by Variable.DESITY and truncated to an int; with a density of
        // 1.5 the row is 70 pixels tall.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (Variable.DESITY * 47)));
        return convertView;
    }

}
