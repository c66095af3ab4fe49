/*
 * Shows a topic card that is only an image. After the parent bind, the image view is sized from
 * the item's list pattern, and the topic cover is loaded with a placeholder chosen by that same
 * pattern.
 */
package com.dravator.basic.core.holder;

import app.channel.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.adapter.NewsCardAdapter;

public class NewsTopicOnlyImageHolder extends NewsCardViewHolder {

    public NewsTopicOnlyImageHolder(NewsCardAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        int listpattern = itemBean.getMListpattern();
        ImageLoader.getInstance().setImageRatioByPattern(holder.getContext(), holder.getImageView(R.id.iv_news_pic), listpattern);

        NewsTopicBean newsBean = itemBean.getTopicBean();
        // Pattern 2 uses vc_default_image_2_1, pattern 7 uses vc_default_image_4_1, and every
        // other pattern falls back to vc_default_image_16_9.
        if (listpattern == 2) {
            holder.setImgView(R.id.iv_news_pic, newsBean.getMCoverImg_s(), R.drawable.vc_default_image_2_1);
        } else if (listpattern == 7) {
            holder.setImgView(R.id.iv_news_pic, newsBean.getMCoverImg_s(), R.drawable.vc_default_image_4_1);
        } else {
            holder.setImgView(R.id.iv_news_pic, newsBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        }
    }
}
