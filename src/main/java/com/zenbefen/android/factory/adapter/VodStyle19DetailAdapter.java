/*
 * Binds VodBean items into a detail list row that shows a title, a formatted publish time and a
 * picture, and passes row clicks to an optional listener. onCreateViewHolder inflates the row
 * layout, then onBindViewHolder fills it from getItem and attaches the click handler. The listener
 * set through setOnItemClicker is only read when a click happens, so it can be set or replaced
 * after rows are bound.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle19.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.DataConvertUtil;

public class VodStyle19DetailAdapter extends BaseSimpleSmartRecyclerAdapter<VodBean, RVBaseViewHolder> {

    private OnItemClicker itemClicker;

    private String sign;

    /**
     * Receives the bound position and the item at that position; the item is typed as Object, so
     * callers cast it back to VodBean.
     */
    public interface OnItemClicker {
        void onClick(int position, Object data);
    }


    public VodStyle19DetailAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.vod19_detail_list_item, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // getItem may return null; the row's views are then left unchanged, but a click listener
        // is still attached below.
        final VodBean itemBean = getItem(position);

        if (itemBean != null) {
            holder.setTextView(R.id.program_title, itemBean.getTitle());

            try {
                // publish_time_stamp is in seconds, so it is multiplied by 1000 to get
                // milliseconds. A null or non-numeric value throws and is caught, which clears
                // the time view.
                String timeStr = DataConvertUtil.timestampToString(Long.parseLong(itemBean.getPublish_time_stamp()) * 1000,
                        "yyyy-MM-dd HH:mm");
                holder.setTextView(R.id.program_time, timeStr);
            } catch (Exception e) {
                holder.setTextView(R.id.program_time, "");
            }

            ImageView pic = (ImageView) holder.retrieveView(R.id.program_pic);
            if (pic != null) {
                ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), pic);
            }

        }

        // The listener is replaced on every bind so it captures this bind's position and item; for
        // a null item the callback receives null as data.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (itemClicker != null) {
                    itemClicker.onClick(position, itemBean);
                }
            }
        });
    }

    public void setOnItemClicker(OnItemClicker itemClicker) {
        this.itemClicker = itemClicker;
    }
}
