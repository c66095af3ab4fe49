/*
 * Binds a news card whose cover follows the theme's list ratio. The shared card parts and the
 * title are set first. The picture view is then resized to the theme's ratio, and the item's
 * carousel image is loaded into it. When the adapter is a NewsBaseAdapter, its subtitle fills the
 * subtitle view, which hides when there is no subtitle.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.adapter.NewsBaseAdapter;
import app.adapter.NewsCardAdapter;
import app.channel.ImageLoader;

/**
 * A card whose cover takes the ratio that the app's theme sets for lists ("w:h"), under its title
 * and the list's subtitle.
 */
public class NewsCustomRatioHolder extends NewsCardViewHolder {

    public NewsCustomRatioHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        setTitle(holder, itemBean, position);
        String ratio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        // The view is resized before the image load on the next line, so the load goes into a view
        // that already has the theme's ratio.
        ImageLoader.getInstance().resizeByRatio(holder.getContext(), holder.getImageView(R.id.iv_news_pic), 1, ratio, 24);
        holder.setImgView(R.id.iv_news_pic, itemBean.getCarouselImgUrl());
        // With any other adapter the subtitle view is not touched, so it keeps what the layout or
        // an earlier bind of this recycled holder left in it.
        if (getAdapter() instanceof NewsBaseAdapter) {
            String subtitle = ((NewsBaseAdapter) getAdapter()).getSubtitle();
            holder.setText(R.id.tv_subtitle, subtitle);
            // Only null hides the view, using GONE; an empty subtitle keeps it visible with no
            // text.
            holder.setVisibility(R.id.tv_subtitle, subtitle != null);
        }
    }
}
