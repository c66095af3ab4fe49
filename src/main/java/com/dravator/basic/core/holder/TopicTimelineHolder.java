/*
 * Binds a timeline-style topic card. It shows a theme-coloured label, the HTML title, an optional
 * cover image and a CarouselView2 whose pages hold timeline items. The "more" link appears only
 * when there are more than three items, and it opens the topic detail. carouselAdapter is created
 * on the first bind and kept for the holder's lifetime, getting only a new topic id on each later
 * bind.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.carousel.CarouselView2;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsTimelineProvider;
import app.channel.NewsJumpHelper;
import app.network.ApiUrls;

import app.channel.ImageLoader;

/**
 * 时间轴图文样式列表 新闻视图holder
 */
public class TopicTimelineHolder extends NewsCardViewHolder {

    /**
     * Built with the pages from the first bind. Later binds pass their pages through bindAdapter
     * instead of recreating it.
     */
    private NewsTimelineProvider carouselAdapter;

    public TopicTimelineHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Falls back to the outer adapter's channel id and name when the item's own values are empty.
     */
    private void startDetailActivity(Context context, NewsItemBean newsItemBean) {
        String channelId = newsItemBean.getChannelId();
        final String channelName = newsItemBean.getChannelName();
        NewsJumpHelper.startNewsDetail(context, newsItemBean, null, TextUtils.isEmpty(channelId) ? getAdapter().getChannelId() : channelId, TextUtils.isEmpty(channelName) ? getAdapter().getChannelName() : channelName);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean,int position) {
        super.bindData(holder, itemBean,position);
        NewsTopicBean data = itemBean.getTopicBean();
        if(data==null)
        {
            return;
        }
        int themeColor = AppThemeInstance.getInstance().getThemeColorValue();
        View label = holder.getView(R.id.tv_label);
        label.setBackground(ColorUtils.createRoundRectDrawable(0, themeColor, themeColor, SizeUtils.dp2px(4)));
        TextView title = holder.getView(R.id.tv_title);
        TextView more = holder.getView(R.id.tv_more);
        String topicTitle = data.getTitle();
        if (!TextUtils.isEmpty(topicTitle)) {
            title.setText(Html.fromHtml(topicTitle));
        } else {
            title.setText(topicTitle);
        }
        more.setOnClickListener(v -> {
            ApiUrls.currentTopicId = data.getId();
            startDetailActivity(holder.getContext(),itemBean);
        });
        // The small cover is preferred and the full cover is the fallback. If both are empty the
        // background view is hidden.
        String coverUrl = TextUtils.isEmpty(data.getmCoverImg_s()) ? data.getmCoverImg() : data.getmCoverImg_s();
        final RCImageView bg = holder.getView(R.id.iv_bg);

        if (TextUtils.isEmpty(coverUrl)) {
            bg.setVisibility(View.GONE);
        } else {
            bg.setVisibility(View.VISIBLE);
            ImageLoader.with(holder.getContext()).placeholder(R.drawable.vc_default_image_4_1).load(coverUrl).into(bg);
        }
        List<NewsItemBean> list = data.getTimeLineList();
        List<List<NewsItemBean>> pages = new ArrayList<>();
        CarouselView2 recyclerView = holder.getView(R.id.clView);
        // Reset on every bind so a recycled view never keeps infinite looping from an earlier
        // item.
        recyclerView.setInfinite(false);
        if (list != null) {
            int size = list.size();
            // Paging example: 2 items give one page and no "more" link. With isVariant34 true, 7
            // items give looping pages [0-2], [3-5] and [6]. Without it, only the first 3 items
            // are shown on a single page.
            if (size <= 3) {
                more.setVisibility(View.GONE);
                pages.add(list);
            } else {
                more.setVisibility(View.VISIBLE);
                if (SiteConfigHelper.isVariant34()) {
                    recyclerView.setInfinite(true);
                    List<NewsItemBean> subData = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (i % 3 == 0) {
                            // 每3条为一页
                            subData = new ArrayList<>();
                            pages.add(subData);
                        }
                        subData.add(list.get(i));
                    }
                } else {
                    // subList is a view backed by the topic's list, not a copy.
                    pages.add(list.subList(0, 3));
                }
            }
        } else {
            more.setVisibility(View.GONE);
        }
        if (carouselAdapter == null) {
            carouselAdapter = new NewsTimelineProvider(pages);
        }
        // The id is updated on every bind because the adapter instance outlives any single topic.
        carouselAdapter.setTopicId(data.getId());
        recyclerView.bindAdapter(carouselAdapter, pages);
        if (SiteConfigHelper.isVariant67()) {
            // For isVariant67, rl_container gets 0.5dp of padding on all four sides.
            holder.getView(R.id.rl_container).setPadding((int) DensityUtils.dp2px(holder.getContext(), 0.5f), (int) DensityUtils.dp2px(holder.getContext(), 0.5f), (int) DensityUtils.dp2px(holder.getContext(), 0.5f), (int) DensityUtils.dp2px(holder.getContext(), 0.5f));
        }
    }
}
