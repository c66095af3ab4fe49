/*
 * Binds VodBean items into a detail list row with a title and a picture, and reports row taps to a
 * listener set through setOnItemClicker. That listener is read only at click time, so it may stay
 * null until it is set.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle20.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class VodStyle20DetailAdapter extends BaseSimpleSmartRecyclerAdapter<VodBean, RVBaseViewHolder> {

    private OnItemClicker itemClicker;

    private String sign;

    /**
     * Callback for row taps; data is the VodBean at the bound position, typed as Object.
     */
    public interface OnItemClicker {
        void onItemClick(int position, Object data);
    }

    public VodStyle20DetailAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.vod20_detail_list_item, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // A null item skips all view setup but still receives a click listener below.
        final VodBean itemBean = getItem(position);
        if (itemBean != null) {
            holder.setTextView(R.id.program_title, itemBean.getTitle());
            ImageView pic = (ImageView) holder.retrieveView(R.id.program_pic);
            // Guards against retrieveView returning null, in which case the image load is skipped.
            if (pic != null) {
                ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), pic);
            }

        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps made before setOnItemClicker is called are ignored.
                if (itemClicker != null) {
                    itemClicker.onItemClick(position, itemBean);
                }
            }
        });
    }

    public void setOnItemClicker(OnItemClicker itemClicker) {
        this.itemClicker = itemClicker;
    }
}
