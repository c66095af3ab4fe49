/*
 * Binds bus schedule results into clickable rows showing departure time, stations, price, bus
 * level and remaining seats. Rows arrive through appendData. setEndStation stores a destination
 * that is read only when a row is clicked, and it is then forwarded to the booking screen. On
 * click, the module configuration looked up by sign decides whether the row acts at all, and the
 * login token in Variable.SETTING_USER_TOKEN decides between the login screen and booking.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BusTicketResultBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusTicketListAdapter extends DataListAdapter {
    private List<BusTicketResultBean> ticketList = new ArrayList<BusTicketResultBean>();
    private Context mContext;
    private LayoutInflater mInflater;
    private String endStation;
    private String sign;
    private Map<String, String> module_data;
    private Map<String, String> api_data;

    public BusTicketListAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        // Module configuration keyed by sign, fetched once here; it is read again on every row
        // click for the pay-button setting.
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void appendData(ArrayList data) {
        ticketList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        ticketList.clear();
    }

    /**
     * Set this before rows are clicked, since each click copies the current value into the booking
     * bundle. If it is never set, the bundle carries null.
     */
    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    @Override
    public int getCount() {
        return ticketList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class GridViewHolder {
        private TextView busticket_detail_list_time;
        private TextView busticket_detail_list_start;
        private TextView busticket_detail_list_end;
        private TextView busticket_detail_list_price;
        private TextView busticket_detail_list_cartype;
        private TextView busticket_detail_list_condition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder gv;
        // A new row is inflated and its holder stored as a tag only when no recycled view is
        // offered. Otherwise the holder is taken back from the tag, and every field below is
        // rebound.
        if (convertView == null) {
            gv = new GridViewHolder();
            convertView = mInflater.inflate(R.layout.busticket_checkout_listitem, null);
            gv.busticket_detail_list_time = (TextView) convertView.findViewById(R.id.busticket_detail_list_time);
            gv.busticket_detail_list_start = (TextView) convertView.findViewById(R.id.busticket_detail_list_start);
            gv.busticket_detail_list_end = (TextView) convertView.findViewById(R.id.busticket_detail_list_end);
            gv.busticket_detail_list_price = (TextView) convertView.findViewById(R.id.busticket_detail_list_price);
            gv.busticket_detail_list_cartype = (TextView) convertView.findViewById(R.id.busticket_detail_list_cartype);
            gv.busticket_detail_list_condition = (TextView) convertView.findViewById(R.id.busticket_detail_list_condition);
            convertView.setTag(gv);
        } else {
            gv = (GridViewHolder) convertView.getTag();
        }
        final BusTicketResultBean bean = ticketList.get(position);
        // An empty or null remaining count is shown as 0. For example, remainTickets "" gives
        // "余票:0" and the sold-out background.
        String seatnum = "0";
        if(!TextUtils.isEmpty(bean.getRemainTickets())){
            seatnum = bean.getRemainTickets();
        }

        gv.busticket_detail_list_time.setText(bean.getDepartTime());

        gv.busticket_detail_list_start.setText(bean.getDepartStation());

        gv.busticket_detail_list_end.setText(bean.getArriveStation());
        gv.busticket_detail_list_price.setText("￥" + bean.getFullPrice());
        gv.busticket_detail_list_cartype.setText(bean.getBusLevel() + "   余票:" + seatnum);
        // Both branches set a background, so a recycled row never keeps the previous item's color.
        if(TextUtils.equals("0",seatnum)){
            gv.busticket_detail_list_condition.setBackgroundColor(Color.parseColor("#999999"));
        }else{
            gv.busticket_detail_list_condition.setBackgroundColor(Color.parseColor("#f97803"));
        }

        convertView.setLayoutParams(new AbsListView.LayoutParams(Variable.WIDTH, (int) (Variable.DESITY * 95)));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click with a default of "1", so a missing setting leaves booking
                // enabled. Any other value makes the click do nothing.
                String showPayButton = ConfigureUtils.getMultiValue(module_data, "attrs/showPayButton", "1");
                if(TextUtils.equals("1",showPayButton)){
                    // Availability here is judged from getSeats, not from the remaining count
                    // shown in the row. A value of exactly "0" shows the sold-out toast.
                    if(!TextUtils.equals("0",bean.getSeats())){
                        // An empty token means no user is logged in, so the login screen opens
                        // instead of booking.
                        if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                            Go2Util.goLoginActivity(mContext, sign);
                        }else{
                            // The booking screen receives the whole serialized bean plus the end
                            // station set through setEndStation.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUSTICKETBEAN", bean);
                            bundle.putString("ENDSTATION", endStation);
                            Go2Util.startDetailActivity(mContext, sign, "BusTicketBook", null, bundle);
                        }
                    }else{
                        CustomToast.showToast(mContext, "该车次已售罄", 0, 0);
                    }
                }
            }
        });
        return convertView;
    }

}
