/*
 * Lists a user's bus ticket orders; each row shows the route, passengers, departure time, train
 * number, total fee and a status label. Rows come in through appendData, and getView binds each
 * order, choosing row colors and the tap target from the trade status string. Passenger text comes
 * from the first order item's passenger list when one is present. Otherwise it is built from
 * ticket counts parsed out of the order's reserved JSON. The header strip color is read from
 * ModBusTicketStyle1Fragment.busButtonColor on every bind.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.BusTicketOrderDetailActivity;
import com.zenbefen.android.factory.ModBusTicketStyle1Fragment;
import com.zenbefen.android.factory.bean.BusTicketOrderBean;
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.bean.BusTicketReqReservedBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class BusTicketOrderlistAdapter extends DataListAdapter {
    private List<BusTicketOrderBean> ticketList = new ArrayList<BusTicketOrderBean>();
    private Context mContext;
    private LayoutInflater mInflater;
    private String sign;

    public BusTicketOrderlistAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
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
        private LinearLayout busticket_myticket_top_ll;
        private TextView busticket_myticket_area;
        private TextView busticket_myticket_time;
        private TextView busticket_myticket_departure;
        private TextView busticket_myticket_price;
        private TextView busticket_myticket_name;
        private TextView busticket_myticket_paycondition;// 订单状态
        /**
         * Background and text colors as first inflated, kept so a recycled row can be reset when
         * its status matches none of the known values.
         */
        private Drawable paycondition_default_bg;
        private ColorStateList price_default_colors;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder gv;
        if (convertView == null) {
            gv = new GridViewHolder();
            convertView = mInflater.inflate(R.layout.busticket_myticket_item, null);
            gv.busticket_myticket_top_ll = (LinearLayout) convertView.findViewById(R.id.busticket_myticket_top_ll);
            gv.busticket_myticket_area = (TextView) convertView.findViewById(R.id.busticket_myticket_area);
            gv.busticket_myticket_time = (TextView) convertView.findViewById(R.id.busticket_myticket_time);
            gv.busticket_myticket_name = (TextView) convertView.findViewById(R.id.busticket_myticket_name);
            gv.busticket_myticket_departure = (TextView) convertView.findViewById(R.id.busticket_myticket_departure);
            gv.busticket_myticket_price = (TextView) convertView.findViewById(R.id.busticket_myticket_price);
            gv.busticket_myticket_paycondition = (TextView) convertView.findViewById(R.id.busticket_myticket_paycondition);
            // These are captured right after inflation, before any status coloring runs, so they
            // hold the layout's original look. Capturing them on a reused row would store another
            // order's colors instead.
            gv.paycondition_default_bg = gv.busticket_myticket_paycondition.getBackground();
            gv.price_default_colors = gv.busticket_myticket_price.getTextColors();
            convertView.setTag(gv);
        } else {
            gv = (GridViewHolder) convertView.getTag();
        }
        // Set on each bind rather than at inflation, so a change to the shared static color shows
        // on rows that are recycled afterwards.
        gv.busticket_myticket_top_ll.setBackgroundColor(ModBusTicketStyle1Fragment.busButtonColor);
        final BusTicketOrderBean bean = ticketList.get(position);
        if (bean != null) {
            gv.busticket_myticket_area.setText(bean.getOut_trade_info().getOn_station() + " → " +
                    bean.getOut_trade_info().getDest());
            // Every link in the chain is checked, so a missing item list or an empty passenger
            // list falls through to the count-based text instead of failing.
            if(bean.getItemslist() != null && bean.getItemslist().size() > 0
                    && bean.getItemslist().get(0).getExtend() != null
                    && bean.getItemslist().get(0).getExtend().size()>0){
                StringBuilder builder =  new StringBuilder();
                // Each name is followed by a space, so passengers A and B give "A B " with a
                // trailing space.
                for(BusTicketPassengerBean b : bean.getItemslist().get(0).getExtend()){
                    builder.append(b.getRealname() + " ");
                }
                gv.busticket_myticket_name.setText(builder.toString());
            }else{
                String req_reserved = bean.getReq_reserved();
                // If parsing yields null, every check below fails and the label is set to an empty
                // string. This still overwrites any text left from a recycled row.
                BusTicketReqReservedBean rbean = JsonUtil.getJsonBean(req_reserved,BusTicketReqReservedBean.class);
                StringBuilder builder = new StringBuilder();
                // Counts are kept as strings, and a segment appears only for a non-empty value
                // other than "0". With full 2, half 0 and free 1, the text is "成人票2张 免费儿童票1张".
                if(rbean != null && !TextUtils.isEmpty(rbean.getFull_price_num()) && !"0".equals(rbean.getFull_price_num())){
                    builder.append("成人票" + rbean.getFull_price_num() + "张");
                }
                if(rbean != null && !TextUtils.isEmpty(rbean.getHalf_price_num()) && !"0".equals(rbean.getHalf_price_num())){
                    builder.append(" 半价儿童票" + rbean.getHalf_price_num() + "张");
                }
                if(rbean != null && !TextUtils.isEmpty(rbean.getFree_price_num()) && !"0".equals(rbean.getFree_price_num())){
                    builder.append(" 免费儿童票" + rbean.getFree_price_num() + "张");
                }
                gv.busticket_myticket_name.setText(builder.toString());
            }
            gv.busticket_myticket_time.setText(bean.getOut_trade_info().getFormat_depart_time());
            gv.busticket_myticket_departure.setText(bean.getOut_trade_info().getTrain_number()+ " 车次");
            // The total_fee string is parsed as a float and passed to ConvertUtils.round with 2,
            // then the yuan sign is prepended.
            gv.busticket_myticket_price.setText("￥" + ConvertUtils.round(Float.valueOf(bean.getTotal_fee()), 2));
            gv.busticket_myticket_paycondition.setText(bean.getTrade_status_text());
            // Each known status sets both the label background and the price color. The last
            // branch restores the saved defaults, so no color leaks from the order this view
            // showed before.
            if("NOT_PAY".equals(bean.getTrade_status())){
                gv.busticket_myticket_paycondition.setBackgroundColor(Color.parseColor("#f87604"));
                gv.busticket_myticket_price.setTextColor(Color.parseColor("#f87604"));
            }else if("HAS_PAY".equals(bean.getTrade_status())){
                gv.busticket_myticket_paycondition.setBackgroundColor(Color.parseColor("#35c3bd"));
                gv.busticket_myticket_price.setTextColor(Color.parseColor("#888888"));
            }else if("TRADE_CANCLED".equals(bean.getTrade_status())){
                gv.busticket_myticket_paycondition.setBackgroundColor(Color.parseColor("#cccccc"));
                gv.busticket_myticket_price.setTextColor(Color.parseColor("#888888"));
            }else{
                gv.busticket_myticket_paycondition.setBackgroundDrawable(gv.paycondition_default_bg);
                gv.busticket_myticket_price.setTextColor(gv.price_default_colors);
            }
        }
        // Width comes from Variable.WIDTH and height from 107 scaled by Variable.DESITY.
        convertView.setLayoutParams(new AbsListView.LayoutParams(Variable.WIDTH, (int) (Variable.DESITY * 107)));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured on each bind, so the listener always acts on the order this
                // view currently shows.
                if(bean != null){
                    // Unpaid and cancelled orders open the confirm screen under the
                    // BUSTICKETBOOKID key. Paid orders open the detail screen under
                    // BusTicketOrderDetailActivity.TICKETORDERID. Any other status ignores the
                    // tap.
                    if("NOT_PAY".equals(bean.getTrade_status())){
                        Bundle bundle = new Bundle();
                        // Concatenating with "" turns the trade number into a string whatever its
                        // type.
                        bundle.putString("BUSTICKETBOOKID", ""+bean.getTrade_number());
                        Go2Util.startDetailActivity(mContext, sign, "BusTicketConfirm", null, bundle);
                    }else if("HAS_PAY".equals(bean.getTrade_status())){
                        Bundle bundle = new Bundle();
                        bundle.putString(BusTicketOrderDetailActivity.TICKETORDERID, ""+bean.getTrade_number());
                        Go2Util.startDetailActivity(mContext, sign, "BusTicketOrderDetail", null, bundle);
                    }else if("TRADE_CANCLED".equals(bean.getTrade_status())){
                        Bundle bundle = new Bundle();
                        bundle.putString("BUSTICKETBOOKID", ""+bean.getTrade_number());
                        Go2Util.startDetailActivity(mContext, sign, "BusTicketConfirm", null, bundle);
                    }
                }
            }
        });
        return convertView;
    }
}
