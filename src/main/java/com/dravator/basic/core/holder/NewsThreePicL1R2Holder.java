/*
 * Variant of the three-picture card that inherits every bind except the Uar one, which loads
 * covers through setImgBlur without list-ratio sizing. Its resetView skips the parent reset, so no
 * ratio is applied to the three images and the atlas tag is left as it is. Only the radius, play
 * icon, close button and subscribe info are set.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;

import app.adapter.NewsCardAdapter;

public class NewsThreePicL1R2Holder extends NewsThreePicHolder {

    public NewsThreePicL1R2Holder(NewsCardAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        UarDataBean newsBean = itemBean.getUarDataBean();
        if (newsBean != null) {
            holder.setImgBlur(R.id.iv_news_pic1, newsBean.getmCoverImg1_s());
            holder.setImgBlur(R.id.iv_news_pic2, newsBean.getmCoverImg2_s());
            holder.setImgBlur(R.id.iv_news_pic3, newsBean.getmCoverImg3_s());
        }
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {

        holder.setRadius(AppFeatureConfig.getNavStyleIndex());
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        // Same close-button rule as the parent: visible only for adapter type 107 and an item that
        // is not fixed.
        holder.setVisibility(R.id.iv_news_close,
                getAdapter().adapterType == 107 && !itemBean.isFixed() ? View.VISIBLE : View.GONE);
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);

    }


}
