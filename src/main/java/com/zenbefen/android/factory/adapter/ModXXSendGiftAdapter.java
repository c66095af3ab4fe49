/*
 * Shows a history of sent gifts in a RecyclerView through BaseSimpleRecycleAdapter. Each row shows
 * the gift icon, its name, the amount, the recipient, the total spent as a negative figure, and a
 * day and time split from the creation timestamp. Rows read from the base class's items list,
 * casting each entry to XXSendGiftItemBean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXSendGiftItemBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.DataConvertUtil;

public class ModXXSendGiftAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * A fixed 36dp gift icon, converted to pixels once when the adapter is built.
     */
    private final int width=Util.dip2px(36);
    public ModXXSendGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean isItem) {
        // The row is inflated with no parent, so its root layout params are not resolved against
        // the RecyclerView.
        return getViewHolder(View.inflate(viewGroup.getContext(), R.layout.mod_xx_send_gift_item, null));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder rvBaseViewHolder, int i, boolean isItem) {
        super.onBindViewHolder(rvBaseViewHolder, i, isItem);
        // The position indexes items directly.
        XXSendGiftItemBean bean = (XXSendGiftItemBean) items.get(i);
        setData(rvBaseViewHolder,bean);
    }
    private void setData(RVBaseViewHolder holder,XXSendGiftItemBean bean){
        // A null medium image is passed as "" together with the default icon resource.
        holder.setImageView(R.id.iv_gift_icon, bean.getMedium_image() == null ? "":bean.getMedium_image(),
                width,width, R.mipmap.xx_icon_anchor_40);
        holder.setTextView(R.id.tv_gift_name,bean.getGift_name());
        // For example, an amount of 3 shows as "x3", and a sum_value of 100 below shows as "-100"
        // followed by the currency name.
        holder.setTextView(R.id.tv_gift_num,"x"+bean.getAmount());
        holder.setTextView(R.id.tv_send_host_name,mContext.getString(R.string.xx_send_host_name,bean.getTo_user_nick_name()));
        holder.setTextView(R.id.tv_send_total_money,"-"+bean.getSum_value()+Variable.MOD_XX_CURRENCY_NAME);
        // Day and time are set only when create_time is non-empty. Otherwise both fields are
        // cleared.
        if (!Util.isEmpty(bean.getCreate_time())){
            // The same create_time string is converted twice: once into its day part and once into
            // its time part.
            String day= DataConvertUtil.fromISOTimeDay(bean.getCreate_time());
            String time=DataConvertUtil.fromISOTimeTimes(bean.getCreate_time());
            holder.setTextView(R.id.tv_send_day,day);
            holder.setTextView(R.id.tv_send_time,time);
        } else {
            holder.setTextView(R.id.tv_send_day,"");
            holder.setTextView(R.id.tv_send_time,"");
        }

    }
}
