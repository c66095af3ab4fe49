/*
 * Lists video tags as full-width picture rows whose height keeps a 375:160 ratio to the width.
 * Each bind loads the TagBean's index picture into a resized image view, and a tap passes the bean
 * and the adapter's sign to VodStyle19Util.goColumnDetail.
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
import com.zenbefen.android.factory.modvodstyle19.R;
import com.zenbefen.android.factory.util.VodStyle19Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class VodStyle19Adapter extends BaseSimpleSmartRecyclerAdapter<TagBean, RVBaseViewHolder> {

    private int picWidth;
    private int picHeight;
    private String sign;

    public VodStyle19Adapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        picWidth = Variable.WIDTH;
        // Keeps the 375:160 ratio in integer math, multiplying before dividing: a width of 1080
        // gives 1080 * 160 / 375 = 460 (460.8 truncated).
        picHeight = picWidth * 160 / 375;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType, boolean isLoading) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vod19_home_list_item, viewGroup, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean enabled) {

        final TagBean itemBean = getItem(position);

        if (itemBean != null) {
            ImageView imageView = (ImageView) holder.retrieveView(R.id.item_index_pic);
            if (imageView != null) {
                // The size is written into the image view's existing params object, and the cast
                // needs its parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = picWidth;
                    layoutParams.height = picHeight;
                }
                ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), imageView);
            }
        }

        // Set on each bind so the click uses the bean for the current position.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                VodStyle19Util.goColumnDetail(mContext, sign, itemBean);
            }
        });

    }


}
