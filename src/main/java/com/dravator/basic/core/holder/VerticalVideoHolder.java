/*
 * Binds a vertical video card. After the parent's bind, it sets the subscribe header, title, play
 * button position and bottom info, loads the cover from the article bean, and finally sets the
 * share, comment and praise row. Tags come from the comma-separated tally string, filling up to
 * three labels.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;

public class VerticalVideoHolder extends NewsCardViewHolder {
    public VerticalVideoHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean itemBean) {
        TextView news_layout1 = holder.getView(R.id.tv_news_special1);
        TextView news_layout2 = holder.getView(R.id.tv_news_special2);
        TextView news_layout3 = holder.getView(R.id.tv_news_special3);
        String tally = itemBean.getTally();
        if (TextUtils.isEmpty(tally)) {
            news_layout1.setVisibility(View.GONE);
            news_layout2.setVisibility(View.GONE);
            news_layout3.setVisibility(View.GONE);
        } else {
            // Uses the first three comma-separated pieces in order, ignores the rest and hides
            // unused labels. For example, "a,b" shows labels 1 and 2 and hides 3. String.split
            // drops trailing empty pieces, so "a,," shows only label 1, while "a,,b" shows an
            // empty middle label.
            String[] strings = tally.split(",");
            int len = strings.length;
            if (len > 2) {
                news_layout3.setVisibility(View.VISIBLE);
                news_layout3.setText(strings[2]);
            } else {
                news_layout3.setVisibility(View.GONE);
            }
            if (len > 1) {
                news_layout2.setVisibility(View.VISIBLE);
                news_layout2.setText(strings[1]);
            } else {
                news_layout2.setVisibility(View.GONE);
            }
            if (len > 0) {
                news_layout1.setVisibility(View.VISIBLE);
                news_layout1.setText(strings[0]);
            } else {
                news_layout1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setOnItemViewClickListener(View view, final int itemPosition) {
        // The click forwards to the adapter's item-view listener with the position captured when
        // the listener was set; nothing happens when no listener is registered.
        view.setOnClickListener(view1 -> {
            if (getAdapter().getOnItemViewClickListener() != null) {
                getAdapter().getOnItemViewClickListener().itemViewClick((AdapterListeners) getAdapter(), view1, itemPosition);
            }
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        setSubscribeHeader(holder, itemBean, position);
        setTitle(holder, itemBean, position);
        setVideoPlayBtnPosition(holder);
        setBottomInfo(holder, itemBean, position);
        NewsArticleBean newsArticleBean = itemBean.getArticleBean();
        // Without an article bean, news_layout and the cover image are left as previously bound.
        if (newsArticleBean != null) {
            holder.setVisibility(R.id.news_layout, View.GONE);
            // Prefers the small cover and falls back to the full cover when it is empty; the 9:16
            // default drawable is passed for both drawable arguments.
            String img = !TextUtils.isEmpty(newsArticleBean.getCoverImg_s()) ? newsArticleBean.getCoverImg_s()
                    : newsArticleBean.getCoverImg();
            holder.setImgView(R.id.iv_pic, img, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            holder.setText(R.id.tv_praise_count, CountFormatUtils.formatCount(itemBean.getPraiseCount()));
        }
        // Runs on every bind after the text above is set, so the praise count view always ends
        // hidden.
        holder.setVisibility(R.id.tv_praise_count, View.GONE);

        setBottomShareCommentPraise(holder, itemBean, position);
    }

}
