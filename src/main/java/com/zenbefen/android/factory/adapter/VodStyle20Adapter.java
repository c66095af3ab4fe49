/*
 * Shows TagBean items as picture tiles, two across by the width math in the constructor, and opens
 * a column detail through VodStyle20Util.goColumnDetail when a tile is tapped. The tile size is
 * computed once per adapter and written into each picture's layout params at bind time.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle20.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodStyle20Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class VodStyle20Adapter extends  BaseSimpleSmartRecyclerAdapter<TagBean, RVBaseViewHolder>{

    private int picSmallWidth;

    private int picSmallHeight;

    private String sign;

    public VodStyle20Adapter(Context context, String sign) {
        super(context);
        this.sign  = sign;
        // Subtracts three Util.toDip(10) gaps from Variable.WIDTH and halves the rest; e.g. with
        // WIDTH 1080 and toDip(10) returning 30, (1080 - 90) / 2 = 495.
        picSmallWidth = (Variable.WIDTH - Util.toDip(10) * 3) / 2;
        // Keeps a 174:106 aspect with integer division; 495 * 106 / 174 = 301.
        picSmallHeight = picSmallWidth * 106 / 174;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView =  LayoutInflater.from(mContext).inflate(R.layout.vod20_home_list_item, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int i, boolean isItem) {
        final TagBean itemBean = getItem(i);
        if (itemBean != null) {
            ImageView pic = (ImageView) holder.retrieveView(R.id.item_index_pic);
            // The picture must sit directly in a LinearLayout in the row layout, or this cast
            // throws ClassCastException.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pic.getLayoutParams();
            if (param != null) {
                param.width = picSmallWidth;
                param.height = picSmallHeight;
            }
            ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), pic);

        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // itemBean is null here when getItem returned null, and it is passed on as is.
                VodStyle20Util.goColumnDetail(mContext, sign, itemBean);
            }
        });
    }
}
