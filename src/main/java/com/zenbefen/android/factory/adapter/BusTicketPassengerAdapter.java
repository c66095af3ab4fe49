/*
 * Shows saved passengers as a checklist for ticket booking and keeps the chosen ones in
 * selectList. Tapping a row toggles it in or out, and adding it must pass three checks in order:
 * one passenger per ID number, at most ModBusTicketStyle1Fragment.PASSENGERLISTSIZE in total, and
 * at most one child ticket. The edit icon opens the add-passenger screen for that passenger.
 * Callers can hand in a prior selection with setSelectList and read the live list back through
 * getSelectList.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModBusTicketStyle1Fragment;
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class BusTicketPassengerAdapter extends DataListAdapter {
    private ArrayList<BusTicketPassengerBean> ticketList = new ArrayList<BusTicketPassengerBean>();
    /**
     * Entries are matched against rows by getMdid rather than by object identity, so passengers
     * reloaded as new bean objects still show as selected.
     */
    private ArrayList<BusTicketPassengerBean> selectList = new ArrayList<BusTicketPassengerBean>();
    private Context mContext;
    private LayoutInflater mInflater;
    private String sign;

    public BusTicketPassengerAdapter(Context mContext, String sign) {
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

    public ArrayList<BusTicketPassengerBean> getTicketList() {
        return ticketList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later toggles change that same list;
     * it then redraws the checkmarks.
     */
    public void setSelectList(ArrayList<BusTicketPassengerBean> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    public ArrayList<BusTicketPassengerBean> getSelectList() {
        return selectList;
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

    static class ViewHolder {
        private ImageView busticket_passenger_item_checkmark;
        private TextView busticket_passenger_item_name;
        private TextView busticket_passenger_item_type;
        private TextView busticket_passenger_item_id;
        private ImageView busticket_passenger_item_update;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hv;
        if (convertView == null) {
            hv = new ViewHolder();
            convertView = mInflater.inflate(R.layout.busticket_passenger_list_item, null);
            hv.busticket_passenger_item_checkmark = (ImageView) convertView.findViewById(R.id.busticket_passenger_item_checkmark);
            hv.busticket_passenger_item_name = (TextView) convertView.findViewById(R.id.busticket_passenger_item_name);
            hv.busticket_passenger_item_type = (TextView) convertView.findViewById(R.id.busticket_passenger_item_type);
            hv.busticket_passenger_item_id = (TextView) convertView.findViewById(R.id.busticket_passenger_item_id);
            hv.busticket_passenger_item_update = (ImageView) convertView.findViewById(R.id.busticket_passenger_item_update);
            convertView.setTag(hv);
        } else {
            hv = (ViewHolder) convertView.getTag();
        }
        final BusTicketPassengerBean bean = ticketList.get(position);
        // The checkmark icon is chosen on every bind, so a recycled row never keeps another
        // passenger's state.
        if(isInSelectList(bean)){
            ThemeUtil.setImageResource(mContext, hv.busticket_passenger_item_checkmark, R.drawable.busticket_icon_box_check);
        }else{
            ThemeUtil.setImageResource(mContext, hv.busticket_passenger_item_checkmark, R.drawable.busticket_icon_box);
        }
        if (bean != null) {
            hv.busticket_passenger_item_name.setText(bean.getRealname());
            hv.busticket_passenger_item_type.setText(bean.getTickettype());
            hv.busticket_passenger_item_id.setText(bean.getIdnum());
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(Variable.WIDTH, (int) (Variable.DESITY * 53)));
        // Listeners are reattached on every bind, so a recycled view acts on its current bean.
        // PassengerInfoType 0 is passed to the add-passenger screen along with the passenger.
        hv.busticket_passenger_item_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("PassengerInfoType", 0);
                bundle.putSerializable("PASSENGERBEAN", bean);
                Go2Util.startDetailActivity(mContext, sign, "BusTicketAddPassenger", null, bundle);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the ID check and its toast come first, then the size limit, then
                // the child rule, and any failed check leaves the list unchanged. With a limit of
                // 5 and 4 already selected, a fifth adult is added; with 5 selected, the limit
                // toast appears instead.
                if(isInSelectList(bean)){
                    selectList.remove(bean);
                }else{
                    if(canInSelectList(bean)){
                        if(selectList.size() < ModBusTicketStyle1Fragment.PASSENGERLISTSIZE){
                            if(canChildSelectList(bean)){//儿童票可选择最多一张
                                selectList.add(bean);
                            }
                        }else{
                            CustomToast.showToast(mContext, "您最多可以一次性购买"+ModBusTicketStyle1Fragment.PASSENGERLISTSIZE+"张票！", 0, 0);
                        }
                    }
                }
                // Redraws all rows after any tap, including rejected ones, so the checkmarks
                // follow selectList.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * On a match, this also replaces the stored entry at the same index with the given bean. The
     * selection then holds the instance currently shown, and the remove(bean) in the click handler
     * finds it.
     */
    private boolean isInSelectList(BusTicketPassengerBean bean){
        for(int i = 0,len=selectList.size();i<len;i++){
            if(bean.getMdid().equals(selectList.get(i).getMdid())){
                selectList.remove(i);
                selectList.add(i, bean);
                return true;
            }
        }
        return false;
    }

    private boolean canInSelectList(BusTicketPassengerBean bean){
        for(int i = 0,len=selectList.size();i<len;i++){
            // Compares ID numbers with the passengers already selected and shows the toast itself
            // on a clash, so the caller only needs to skip the add.
            if(bean.getIdnum().equals(selectList.get(i).getIdnum())){
                CustomToast.showToast(mContext, "同一个身份证只可以买一张票！", 0, 0);
                return false;
            }
        }
        return true;
    }

    //儿童票最多只可以选择一张
    private boolean canChildSelectList(BusTicketPassengerBean bean){
        // Counts selected child tickets by the exact type string; one already chosen blocks a
        // second, while other ticket types pass straight through.
        if("儿童票".equals(bean.getTickettype())){
            int count = 0;
            for(int i = 0,len=selectList.size();i<len;i++){
                if("儿童票".equals(selectList.get(i).getTickettype())){
                    count ++;
                }
            }
            if(count >= 1){
                CustomToast.showToast(mContext, "最多只可以选择一张儿童票！", 0, 0);
                return false;
            }
        }
        return true;
    }

}
