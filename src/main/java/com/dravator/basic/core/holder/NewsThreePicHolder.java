/*
 * Binds a three-picture news card. Each bind method takes the bean for its content kind out of the
 * NewsItemBean and loads that bean's three small covers into iv_news_pic1 to iv_news_pic3 through
 * the holder's setImgBlurByListviewRatio. resetView sets up the shared layout: it sizes the three
 * images from the theme's list ratio and sets the corner radius. It also sets the visibility of
 * the play icon, close button, subscribe info and atlas tag. setAdapterType adds tag views and,
 * for adapter type 111, a praise counter with a praised or unpraised icon.
 */
package com.dravator.basic.core.holder;

import app.channel.ImageLoader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import app.adapter.NewsCardAdapter;

public class NewsThreePicHolder extends NewsViewHolder {

    public NewsThreePicHolder(NewsCardAdapter mAdapter) {
        super(mAdapter);
    }

    /**
     * Activity items are read through getArticleBean, so their covers come from the same
     * NewsArticleBean fields that bindArticle uses.
     */
    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        NewsArticleBean newsBean = itemBean.getArticleBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, newsBean.getMCoverImg1_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, newsBean.getMCoverImg2_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, newsBean.getMCoverImg3_s());
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        NewsArticleBean articleBean = itemBean.getArticleBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, articleBean.getMCoverImg1_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, articleBean.getMCoverImg2_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, articleBean.getMCoverImg3_s());
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        NewsLiveBean newsBean = itemBean.getLiveBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, newsBean.getMCoverImg1_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, newsBean.getMCoverImg2_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, newsBean.getMCoverImg3_s());
    }

    /**
     * Takes the first three entries of the recommendation bean's picture list, in order. Nothing
     * is loaded when the bean is null.
     */
    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        NewsRecommBean newsBean = itemBean.getNewsRecommBean();

        if (newsBean != null) {

            holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, newsBean.getPicList().get(0));
            holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, newsBean.getPicList().get(1));
            holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, newsBean.getPicList().get(2));
        }
    }

    /**
     * Besides the covers, this fills the tag views and the time line.
     */
    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        RadioTelevisionBean newsBean = itemBean.getRadioTelevisionBean();
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, newsBean.getmCoverImg1());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, newsBean.getmCoverImg2());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, newsBean.getmCoverImg3());
        bindTagView(holder, itemBean);
        // For content type 22 or 23 the time slot shows the channel name and the source slot shows
        // a string resource: news_item_tv for 22 and news_item_radio for 23. Any other type shows
        // the creation time, formatted by TimeFormatUtils with both flags false.
        if (itemBean.getContentType() == 22 || itemBean.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, newsBean.getChannelName());
            if (itemBean.getContentType() == 22) {
                holder.setText(R.id.tv_news_source,
                        holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source,
                        holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            holder.setText(R.id.tv_news_time, TimeFormatUtils.formatTime(newsBean.getCreatetime(),
                    false, false));
        }
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {

        MediaBean newsBean = itemBean.getMediaBean();

        holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, newsBean.getCoverImg1_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, newsBean.getCoverImg2_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, newsBean.getCoverImg3_s());

    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {

        NewsTopicBean newsBean = itemBean.getTopicBean();

        holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, newsBean.getmCoverImg1_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, newsBean.getmCoverImg2_s());
        holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, newsBean.getmCoverImg3_s());

    }

    /**
     * Unlike the other bind methods, this one applies the theme's list ratio to the three image
     * views again before loading the covers. It does nothing at all when the bean is null.
     */
    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        UarDataBean newsBean = itemBean.getUarDataBean();
        if (newsBean != null) {
            ImageView iv1 = (ImageView) holder.getView(R.id.iv_news_pic1);
            ImageView iv2 = (ImageView) holder.getView(R.id.iv_news_pic2);
            ImageView iv3 = (ImageView) holder.getView(R.id.iv_news_pic3);

            String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
            ImageLoader.getInstance().setThreeImageRatio(holder.getContext(), iv1, iv2, iv3, listviewRatio);


            holder.setImgBlurByListviewRatio(R.id.iv_news_pic1, newsBean.getmCoverImg1_s());
            holder.setImgBlurByListviewRatio(R.id.iv_news_pic2, newsBean.getmCoverImg2_s());
            holder.setImgBlurByListviewRatio(R.id.iv_news_pic3, newsBean.getmCoverImg3_s());
        }
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // The parent reset runs first, and this layout's settings are applied on top of it.
        super.resetView(holder, itemBean, position);

        // The corner radius follows the navigation style index from AppFeatureConfig.
        holder.setRadius(AppFeatureConfig.getNavStyleIndex());

        ImageView iv1 = (ImageView) holder.getView(R.id.iv_news_pic1);
        ImageView iv2 = (ImageView) holder.getView(R.id.iv_news_pic2);
        ImageView iv3 = (ImageView) holder.getView(R.id.iv_news_pic3);
        // The three image views are sized together from the theme's list-ratio string. That way
        // every bind method loads into slots of the same shape.
        String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageLoader.getInstance().setThreeImageRatio(holder.getContext(), iv1, iv2, iv3, listviewRatio);

        holder.setVisibility(R.id.iv_play_news, View.GONE);
        // The close button shows only when the adapter type is 107 and the item is not fixed; a
        // fixed item in a 107 adapter keeps it hidden. Its click goes through
        // setOnItemViewClickListener with this position.
        holder.setVisibility(R.id.iv_news_close,
                getAdapter().adapterType == 107 && !itemBean.isFixed() ? View.VISIBLE : View.GONE);
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);

        // The atlas tag is visible only when SiteConfigHelper reports variant 08.
        holder.setVisibility(R.id.tv_atlas_tag, SiteConfigHelper.isVariant08() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // Tag views are bound before the adapter-type specific decoration is applied.
        bindTagView(holder, itemBean);
        // For adapter type 111, the praise count is formatted by CountFormatUtils and prefixed
        // with ic_praise or ic_un_praise, depending on mediaNewsIsPraise. For any other type the
        // count view is set to GONE, so a reused view does not keep an old count.
        if (getAdapter().adapterType == 111) {
            TextView tvPraise = holder.getTextView(R.id.tv_praise_count);
            tvPraise.setVisibility(View.VISIBLE);
            tvPraise.setText(CountFormatUtils.formatCount(itemBean.getMediaDetailPraiseCount()));
            Drawable drawablePraised;
            if (itemBean.mediaNewsIsPraise()) {
                drawablePraised = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawablePraised = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws the drawable within its own bounds, so they are set to
            // its minimum width and height first. Without bounds the icon would have no size.
            drawablePraised.setBounds(0, 0, drawablePraised.getMinimumWidth(), drawablePraised.getMinimumHeight());
            tvPraise.setCompoundDrawables(drawablePraised, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
