/*
 * Lists video columns as VodBean rows, each with a cover, a name and its last update date. Tapping
 * a row opens the ModMixMediaStyle21VodPlay route for this module. The column id goes in a bundle
 * and the bean's outlink is passed as the second link argument. There is no selection state, so
 * rows are never highlighted.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

public class MixMedia21SubVodAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;

    public MixMedia21SubVodAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedai21_vod_sub_column_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        final VodBean bean = (VodBean) items.get(position);
        // The cover is requested at 96 by 65 dip, converted to pixels by Util.toDip.
        holder.setImageView(R.id.mixmedia20_vod_logo, bean.getIndexpic(), Util.toDip(96), Util.toDip(65));
        holder.setTextView(R.id.mixmedia20_vod_name, bean.getName());
        // Same date format as the audio list: yyyy/MM/dd after a fixed prefix.
        holder.setTextView(R.id.mixmedia20_vod_time, "更新至  " + DataConvertUtil.formatTime(bean.getUpdated_at(), "yyyy/MM/dd"));
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());

                String path = Go2Util.join(sign, "ModMixMediaStyle21VodPlay", null) ;
                // Both the joined module route and the bean's outlink are handed to Go2Util. The
                // id in the bundle identifies the column on the player screen.
                Go2Util.goTo(mContext, path, bean.getOutlink(), "", bundle);
            }
        });
    }
}
