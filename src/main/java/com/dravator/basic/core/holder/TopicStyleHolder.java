/*
 * Binds a topic card in the news list. For content type 6 it picks a header logo by site flag and
 * cover style, shows the HTML title and makes the header open the topic detail. It then fills the
 * nested recyclerView either as a vertical list of NewsCardAdapter rows or as a horizontal strip
 * of NewsVideoAdapter covers. The recyclerView field is assigned in bindData before either style
 * handler runs, and bindDataPayloads does nothing while it is still null. Payload binds refresh
 * the nested rows and pause or resume auto-scrolling.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.ViewBitmapUtils;

import java.util.List;

import app.channel.AutoScrollHelper;
import app.channel.ListDividerFactory;
import app.channel.NewsJumpHelper;
import app.network.ApiUrls;
import app.adapter.NewsCardAdapter;
import app.adapter.NewsVideoAdapter;

import divider.ListDividerDecoration;

import decoration.CardItemDecoration;

/**
 * 专题样式holder
 */
public class TopicStyleHolder extends NewsCardViewHolder {

    /**
     * Nested list inside the card. bindData reassigns it from R.id.recyclerView on every bind, and
     * both style handlers and the payload path read it.
     */
    protected RecyclerView recyclerView;


    public TopicStyleHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Style code handed to NewsVideoAdapter.setStyle, but only when handleHorizontalStyle creates
     * a new adapter; TopicStyleJiaXiuHolder overrides it to return 6.
     */
    public int getAdapterType() {
        return 3;
    }

    /**
     * Reuses the existing layout manager, decoration and adapter when they are already of the
     * right kind, so rebinding a recycled holder mostly just swaps the data. It needs recyclerView
     * already set and a non-null topic bean, since both are dereferenced without checks.
     */
    public void handleHorizontalStyle(XYBaseViewHolder holder, NewsItemBean itemBean) {
        NewsTopicBean topicBean = itemBean.getTopicBean();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The manager is replaced only if it is not a horizontal LinearLayoutManager, for example
        // when this view was last bound with the vertical style.
        if (!(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.HORIZONTAL) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // A CardItemDecoration must sit at index 0. If anything else is there, such as the divider
        // added by the vertical style, every decoration is removed first so spacing from both
        // styles never stacks.
        if (recyclerView.getItemDecorationCount() == 0
                || !(recyclerView.getItemDecorationAt(0) instanceof CardItemDecoration)) {
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }
        List<NewsItemBean> coverList = topicBean.getCoverList();
        // The background uses the first cover's carousel image. With a null or empty list an empty
        // url is passed together with the default drawable. The instanceof check skips layouts
        // whose iv_bg is missing or not an ImageView.
        if (SiteConfigHelper.isVariant45() && holder.getViewOrNull(R.id.iv_bg) instanceof ImageView) {
            String url = "";
            if (coverList != null && !coverList.isEmpty()) {
                url = coverList.get(0).getCarouselImgUrl();
            }
            holder.setImgBlurOnly(R.id.iv_bg, url, R.drawable.vc_default_image_empty);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        NewsVideoAdapter videoAdapter;
        // A reused adapter keeps the style it was created with, because setStyle is only called on
        // a newly created one.
        if (!(adapter instanceof NewsVideoAdapter)) {
            videoAdapter = new NewsVideoAdapter(holder.getContext());
            videoAdapter.setStyle(getAdapterType());
            recyclerView.setAdapter(videoAdapter);
        }else {
            videoAdapter = (NewsVideoAdapter) adapter;
        }
        videoAdapter.setNewData(coverList);
        // The listener is replaced on every bind. It writes this topic's id into the static
        // ApiUrls.currentTopicId before opening the tapped cover.
        videoAdapter.setOnItemClickListener((position, data, view) -> {
            ApiUrls.currentTopicId = topicBean.getId();
            NewsItemBean bean = (NewsItemBean) data;
            NewsJumpHelper.openNews(holder.getContext(), bean);
        });

        // Auto-scroll is set up when isVariant40 is true or the topic's coverScroll is 1. In that
        // case rl_item_root, if present, also gets 6dp of bottom padding.
        if (SiteConfigHelper.isVariant40() || topicBean.getCoverScroll() == 1) {
            View rlItemRoot = holder.getViewOrNull(R.id.rl_item_root);
            if (rlItemRoot != null) {
                rlItemRoot.setPadding(0, 0, 0, SizeUtils.dp2px(6));
            }
            AutoScrollHelper.INSTANCE.setNewsData(recyclerView, coverList);
        }
    }

    /**
     * Unlike the horizontal path, this always creates a new layout manager and a new
     * NewsCardAdapter. The adapter copies display config and channel code from the outer adapter
     * so the inner rows render like the outer list.
     */
    public void handleVerticalStyle(XYBaseViewHolder holder, NewsItemBean itemBean) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        NewsTopicBean topicBean = itemBean.getTopicBean();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A divider is added only when the list has no decoration at all. List style 2 uses the
        // factory divider and any other style uses ListDividerDecoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                recyclerView.addItemDecoration(ListDividerFactory.createDivider(holder.getContext()));
            } else {
                recyclerView.addItemDecoration(new ListDividerDecoration(holder.getContext()));
            }
        }

        NewsCardAdapter newsCardAdapter = new NewsCardAdapter(holder.getContext());
        newsCardAdapter.setDisplayConfig(getAdapter().getDisplayConfig());
        newsCardAdapter.setChannelCode(getAdapter().getChannelCode());
        recyclerView.setAdapter(newsCardAdapter);
        newsCardAdapter.setInnerList(true);
        List<NewsItemBean> coverList = topicBean.getCoverList();
        // Each cover item's carousel url is copied into its small cover field so the inner cards
        // show the carousel image. This changes the topic's own item beans in place.
        if (coverList != null && !coverList.isEmpty()) {
            for (NewsItemBean data : coverList) {
                data.setMCoverImg_s(data.getCarouselImgUrl());
            }
        }
        newsCardAdapter.setData(true, coverList);
        newsCardAdapter.setItemClickListener((position, data, view) -> {
            ApiUrls.currentTopicId = topicBean.getId();
            NewsItemBean bean = (NewsItemBean) data;
            NewsJumpHelper.openNewsWithView(view,holder.getContext(), bean, null, null, null);
        });

        // Item view clicks are forwarded to the outer adapter's listener, if one is set, with the
        // nested adapter and the inner position.
        newsCardAdapter.setOnItemViewClickListener((h, view, pos) -> {
            if (getAdapter().getOnItemViewClickListener() != null) {
                getAdapter().getOnItemViewClickListener().itemViewClick(newsCardAdapter, view, pos);
            }
        });
        View divider = holder.getViewOrNull(R.id.v_divider);
        if (divider == null) {
            return;
        }
        // The divider colour is 0 (fully transparent) under list style 2, and the card background
        // colour otherwise.
        divider.setBackgroundColor(AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2 ? 0 : holder.getContext().getResources().getColor(R.color.color_card_bg));
    }

    /**
     * Only items with content type 6 and a non-null topic bean get topic binding. Everything else
     * gets just the base binding.
     */
    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean,int position) {
        super.bindData(holder, itemBean,position);
        if(itemBean.getContentType()==6)
        {
            NewsTopicBean topicBean = itemBean.getTopicBean();
            if(topicBean!=null)
            {
                int themeColor = AppThemeInstance.getInstance().getThemeColorValue();
                ImageView ivLogo = holder.findViewById(R.id.iv_logo);
                if(ivLogo!=null)
                {
                    // The first matching branch wins. For example, isVariant38 with cover style 2
                    // gets the theme-tinted ic_yw_topic at wrap size. isVariant04 with cover style
                    // 2 falls through to the generated tag bitmap, because its branch needs style
                    // 1.
                    ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
                    if (SiteConfigHelper.isVariant38() &&
                            (topicBean.getCoverStyle() == 1 || topicBean.getCoverStyle() == 2)) {
                        ivLogo.setImageDrawable(ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_yw_topic));
                        ivLogo.setColorFilter(themeColor);
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else if(SiteConfigHelper.isVariant04() && topicBean.getCoverStyle() == 1)
                    {
                        ivLogo.setImageResource(R.mipmap.icon);
                        layoutParams.width = SizeUtils.dp2px(30);
                        layoutParams.height = SizeUtils.dp2px(30);
                    }
                    else if (SiteConfigHelper.isVariant58() &&topicBean.getCoverStyle() == 2 ) {
                        ivLogo.setImageResource(R.drawable.ic_dg_topic_logo);
                        layoutParams.width = SizeUtils.dp2px(20);
                        layoutParams.height = SizeUtils.dp2px(20);
                    }
                    else {
                        // The tag layout is inflated off-screen, its label gets a round-rect
                        // background with a 4dp radius in the theme colour, and the result is
                        // drawn into a bitmap for the logo.
                        View top = LayoutInflater.from(holder.getContext()).inflate(R.layout.news_item_topic_tag,null);
                        TextView textView = top.findViewById(R.id.tv_label);
                        if (textView != null) {
                            textView.setBackground(ColorUtils.createRoundRectDrawable(0, themeColor, themeColor, SizeUtils.dp2px(4)));
                        }
                        // Replaces any theme tint a recycled view kept from the isVariant38
                        // branch.
                        ivLogo.setColorFilter(Color.TRANSPARENT);
                        ivLogo.setImageBitmap(ViewBitmapUtils.viewToBitmap(top));
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    ivLogo.setLayoutParams(layoutParams);
                }
                TextView tvTitle = holder.getView(R.id.tv_title);
                String title = topicBean.getTitle();
                // Html.fromHtml is applied only to non-empty titles, while a null or empty title
                // is set as is.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(Html.fromHtml(title));
                } else {
                    tvTitle.setText(title);
                }
                // The header opens the detail for the whole topic item, using the outer adapter's
                // channel id and name, after recording the topic id.
                holder.getView(R.id.ll_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiUrls.currentTopicId = topicBean.getId();
                        NewsJumpHelper.startNewsDetail(holder.getContext(),itemBean,null, getAdapter().getChannelId(), getAdapter().getChannelName());
                    }
                });
                // This assignment has to come before the handler calls, because both handlers work
                // on this field.
                recyclerView = holder.getView(R.id.recyclerView);
                // Cover style 1 selects the vertical list. Style 2 and any other value select the
                // horizontal strip.
                if (topicBean.getCoverStyle() == 1) {
                    handleVerticalStyle(holder, itemBean);
                } else if (topicBean.getCoverStyle() == 2) {
                    handleHorizontalStyle(holder, itemBean);
                } else {
                    handleHorizontalStyle(holder, itemBean);
                }
            }

        }
    }

    /**
     * Each payload triggers a full range refresh of the inner rows, but only when the inner
     * adapter is a NewsCardAdapter, which is the vertical style. With two payloads the rows are
     * refreshed twice.
     */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        if (!payloads.isEmpty() && recyclerView != null) {
            for (Object payload : payloads) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter instanceof NewsCardAdapter) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                }
                // Integer payloads also drive auto-scroll, but only when the style card exists and
                // its roll is 1. For example, PAYLOAD_PAUSE with roll 1 stops scrolling, while
                // with roll 0 it is ignored.
                if (payload instanceof Integer) {
                    StyleCardBean styleCardBean = itemBean.getStyleCardBean();
                    if (styleCardBean == null) {
                        continue;
                    }
                    if (((Integer) payload) == NewsCardAdapter.PAYLOAD_PAUSE) {
                        if (styleCardBean.getRoll() == 1) {
                            AutoScrollHelper.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if (((Integer) payload) == NewsCardAdapter.PAYLOAD_RESUME && styleCardBean.getRoll() == 1) {
                        AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView);
                    }
                }
            }
        }

    }
}
