/*
 * Binds a schedule of PlayBean programs into rows, and picks each row's look from the first
 * matching case: live now, currently selected, upcoming by start time, or past. Upcoming rows get
 * an appointment button that switches between booking and cancelling. Booking goes through login
 * when no user token exists, then through a calendar permission request. Past rows show a review
 * button whose label depends on setAudio. Taps on rows other than the selected one are passed to
 * the item click listener along with their position and bean.
 */
package com.zenbefen.android.factory.adapter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.Map;

public class MixMedia21ProgramAdapter extends BaseSimpleSmartRecyclerAdapter<PlayBean, RVBaseViewHolder> {

    private OnItemClickListener onItemClickListener;
    private int buttonColor;
    private boolean isAudio;
    private String sign;
    private Map<String, String> module_data;

    public MixMedia21ProgramAdapter(Context context, Map<String, String> module_data ) {
        super(context);
        this.module_data = module_data;
        // The module's uniqueid is used as the module id on appointment records and as the login
        // origin.
        this.sign = module_data.get("uniqueid");
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#33B0FF");
    }

    /**
     * Only changes the review button label. It takes effect on the next bind.
     */
    public void setAudio(boolean isAudio){
        this.isAudio = isAudio;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_video_program_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        final PlayBean bean = items.get(position);
        TextView item_name = (TextView) holder.retrieveView(R.id.item_name);
        holder.setTextView(R.id.item_name, bean.getTitle());
        // Trims seconds from both times. For example, 08:30:00 and 09:00:00 become the label
        // 08:30-09:00.
        String starttime = DataConvertUtil.formatTime(bean.getStime(),"HH:mm:ss","HH:mm");
        String endTime = DataConvertUtil.formatTime(bean.getEnd_time(),"HH:mm:ss","HH:mm");
        holder.setTextView(R.id.item_time, starttime + "-" + endTime);
        holder.setTexColor(R.id.item_listen_name, buttonColor);
        holder.setTexColor(R.id.item_order_btn, buttonColor);
        holder.setTextView(R.id.item_review_btn, isAudio ? "回听" : "回看");
        ThemeUtil.setStrokeBg(holder.retrieveView(R.id.item_order_btn), buttonColor, Util.toDip(4f));
        ThemeUtil.setStrokeBg(holder.retrieveView(R.id.item_review_btn), 0xffe4e4e4, Util.toDip(4f));
        // Joins the program date and start time with a space. The result is reparsed as yyyy-MM-dd
        // HH:mm to compare with now and to build the appointment timestamp.
        String day=bean.getDates()+" "+bean.getStart_time();
        // The live check comes first, so a live program keeps its live marking even when it is
        // also the selected row.
        if("1".equals(bean.getZhi_play())){
            holder.setTexColor(R.id.item_time, buttonColor);
            holder.setTexColor(R.id.item_name, buttonColor);
            holder.setVisibiity(R.id.item_review_btn,false);
            holder.setVisibiity(R.id.item_listen_layout, true);
            holder.setVisibiity(R.id.item_order_btn, false);
            holder.setTextView(R.id.item_listen_name, "直播中");
            item_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else if(selected == position){
            holder.setTexColor(R.id.item_name, buttonColor);
            holder.setTexColor(R.id.item_time, buttonColor);
            holder.setVisibiity(R.id.item_review_btn,false);
            holder.setVisibiity(R.id.item_listen_layout, true);
            holder.setVisibiity(R.id.item_order_btn, false);
            holder.setTextView(R.id.item_listen_name, "播放中");
            item_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else if(DataConvertUtil.compareTime(DataConvertUtil.formatTime(day,"yyyy-MM-dd HH:mm"),DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm")){
            holder.setTexColor(R.id.item_name,0xff999999);
            holder.setTexColor(R.id.item_time,0xff999999);
            holder.setVisibiity(R.id.item_review_btn,false);
            holder.setVisibiity(R.id.item_listen_layout, false);
            holder.setVisibiity(R.id.item_order_btn, true);
            TextView orderTv = (TextView) holder.retrieveView(R.id.item_order_btn);
            showAppointTag(orderTv, bean, day);
            item_name.setEllipsize(TextUtils.TruncateAt.END);
            // Together with END ellipsizing, this keeps long names in non-highlighted rows cut off
            // instead of scrolling.
            item_name.setFocusableInTouchMode(false);
        }
        else {
            // A display value of "0" greys the name of a past program. Any other value, including
            // null, keeps it dark.
            if("0".equals(bean.getDisplay())){
                holder.setTexColor(R.id.item_name,0xff999999);
            }else{
                holder.setTexColor(R.id.item_name,0xff333333);
            }
            holder.setTexColor(R.id.item_time,0xff999999);
            holder.setVisibiity(R.id.item_review_btn,true);
            holder.setVisibiity(R.id.item_listen_layout, false);
            holder.setVisibiity(R.id.item_order_btn, false);
            item_name.setEllipsize(TextUtils.TruncateAt.END);
            item_name.setFocusableInTouchMode(false);
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // A tap on the already selected row is ignored, so the listener is never called
                // twice for the program that is playing.
                if (selected == position) {
                    return;
                }
                if (onItemClickListener != null){
                    onItemClickListener.setOnItemClickListener(position,bean);
                }
            }
        });
    }

    /**
     * Builds the appointment record from the program: its id, title, channel name, stream URL and
     * start timestamp, with sign as module id. AppointmentUtil.isOrder is checked against this
     * record to label the button. The same record is reused when the button is tapped.
     */
    private void showAppointTag(final TextView orderTv, final PlayBean bean, final String day) {
        final FavorBean favorBean = new FavorBean();
        favorBean.setData_id(bean.getId());
        favorBean.setTitle(bean.getTitle());
        favorBean.setModule_id(sign);
        favorBean.setBrief(bean.getChannel_name());
        favorBean.setContent_url(bean.getM3u8());
        long time = DataConvertUtil.stringToTimestamp(day,"yyyy-MM-dd HH:mm");
        favorBean.setUpdate_time(String.valueOf(time));//预约日期
        boolean isOrder = AppointmentUtil.isOrder(mContext, favorBean);
        orderTv.setText(isOrder ? "取消" : "预约");
        orderTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With no user token, the user is sent to login. A successful login only redraws
                // the list, so the user has to tap again to book.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    order(favorBean, orderTv, bean);
                }
            }
        });
    }

    /**
     * mContext is cast to BaseFragmentActivity, so this adapter must be created with such an
     * activity. The calendar permissions are requested with request code 9.
     */
    private void order(final FavorBean favorBean, final TextView orderTv, final PlayBean bean) {

        ((BaseFragmentActivity)mContext).requestPermission(9, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                // The booking state is read again once permission is granted, rather than taken
                // from the button text. The text and toast change only when the cancel or set call
                // returns true.
                if (AppointmentUtil.isOrder(mContext, favorBean)) {
                    if (AppointmentUtil.cancelOrder(mContext, sign, favorBean)) {
                        orderTv.setText("预约");
                        ToastUtil.showToast(mContext, "取消预约节目：" + bean.getTitle());
                    }
                } else {
                    if (AppointmentUtil.setOrder(mContext, sign, favorBean)) {
                        orderTv.setText("取消");
                        ToastUtil.showToast(mContext, "预约节目：" + bean.getTitle());
                    }
                }
            }

            @Override
            public void permissionsDenied() {
                // Nothing is booked or cancelled when permission is refused. Only the message is
                // shown.
                ToastUtil.showToast(mContext, "需要开启日历权限，才能预约节目");
            }
        });
    }
}
