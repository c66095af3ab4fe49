/*
 * Binds a subscribed media's Q&A item on top of the base news card. It shows the question content
 * as the title, a pinned mark, and the full creation time in place of the source.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import app.adapter.NewsCardAdapter;

public class NewsSubscribeQAHolder extends NewsCardViewHolder {

    public NewsSubscribeQAHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // Items not flagged as Q&A get only the base card binding.
        if (newsItemBean == null || !newsItemBean.isSubscribeQA()) {
            return;
        }
        // Bottom info is set before the bean check, so it still appears when the Q&A bean is
        // missing.
        setBottomInfo(holder, newsItemBean, position);
        SubscribeQABean subscribeQABean = newsItemBean.getSubscribeQABean();
        if (subscribeQABean == null) {
            return;
        }

        holder.setText(R.id.tv_title, subscribeQABean.getContent());

        // An isTop value of 0 hides the pinned label; any other value shows it.
        if (newsItemBean.getIsTop() == 0) {
            holder.setVisibility(R.id.tv_top, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_top, View.VISIBLE);
        }
        holder.setText(R.id.tv_news_time, TimeFormatUtils.formatFullTime(subscribeQABean.getCreateTime(), false, false));
        holder.setVisibility(R.id.tv_news_source, View.GONE);
    }
}
