/*
 * Renders VodBean items as full-width program rows with a title, a click count with a leading
 * icon, and a picture held to a 375:200 ratio, and opens the program detail through
 * VodStyle20Util.goVodDetail on tap. The picture size is derived once in the constructor from
 * Variable.WIDTH and applied again on every bind, so recycled rows keep the same size.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodstyle20.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodStyle20Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class VodStyle20ListAdapter extends  BaseSimpleSmartRecyclerAdapter<VodBean, RVBaseViewHolder>{

    private int picWidth;

    private int picHeight;

    private String sign;

    public VodStyle20ListAdapter(Context context,String sign) {
        super(context);
        this.sign = sign;
        // The picture spans Variable.WIDTH and its height keeps a 375:200 ratio with integer math,
        // e.g. 1080 * 200 / 375 = 576.
        picWidth = Variable.WIDTH;
        picHeight = picWidth * 200 / 375;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView =  LayoutInflater.from(mContext).inflate(R.layout.vod20_program_list_item, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int i, boolean isItem) {
        final VodBean itemBean = getItem(i);
        if (itemBean != null) {

            holder.setTextView(R.id.vod_item_title, itemBean.getTitle());

            holder.setTextView(R.id.vod20_item_click , itemBean.getClick_num());
            // The view that just received the click count also gets the icon, and retrieveView's
            // result is null-checked before use.
            TextView click = (TextView) holder.retrieveView(R.id.vod20_item_click);
            if (click != null) {
                Drawable drawable = ThemeUtil.getDrawable(R.drawable.vod20_icon_view);
                // setCompoundDrawables draws using the drawable's current bounds, so they must be
                // set first or the icon does not appear; here they are Util.toDip(14) wide by
                // Util.toDip(11) high.
                drawable.setBounds(0, 0, Util.toDip(14), Util.toDip(11));
                click.setCompoundDrawables(drawable,null,null,null);
            }

            ImageView pic = (ImageView)holder.retrieveView(R.id.vod_item_index_pic);
            if (pic != null) {
                // This cast requires the picture's parent in vod20_program_list_item to be a
                // RelativeLayout, otherwise it throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                if (params != null) {
                    params.width = picWidth;
                    params.height = picHeight;
                }
                ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), pic);
            }
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the detail for this row's item, which is null when getItem returned null.
                VodStyle20Util.goVodDetail(mContext , sign, itemBean);
            }
        });
    }

}
