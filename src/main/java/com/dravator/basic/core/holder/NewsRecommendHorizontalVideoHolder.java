/*
 * Binds a titled style card whose videos appear in a horizontal RecyclerView, with a new layout
 * manager and NewsVideoAdapter built on each bind. The top margin depends on whether the card
 * shows a title, and variant 45 caps the list at six items. A rolling card hands its full list to
 * AutoScrollHelper, and later payload binds start or stop that scroll. A non-rolling card without
 * a title instead lets a swipe past the list's end run onClickTitle. The RecyclerView field is
 * shared by bindData, setScrollHor and bindDataPayloads.
 */
package com.dravator.basic.core.holder;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsVideoAdapter;
import app.channel.AutoScrollHelper;
import app.channel.NewsJumpHelper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import decoration.CardItemDecoration;

public class NewsRecommendHorizontalVideoHolder extends NewsStyleCardTitleHolder {


    public NewsRecommendHorizontalVideoHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Runs the base title handling first, then routes through ARouter to the "more" screen with
     * the style card as an extra.
     */
    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    /**
     * Assigned in bindData and read by setScrollHor and bindDataPayloads; null before the first
     * bind.
     */
    RecyclerView recyclerView;

    /**
     * Returns a fixed label string instead of reading a string resource.
     */
    @Override
    public String getLabel(Context context) {
        return "视频";
    }

    /**
     * Treats the argument as a horizontal scroll in pixels; nothing happens until bindData has set
     * the RecyclerView.
     */
    @Override
    public void setScrollHor(int scrollY) {
        if (recyclerView != null) {
            recyclerView.scrollBy(scrollY, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        recyclerView = holder.getView(R.id.recyclerView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // With a title shown, the list sits directly under it; without one, the card-margin
        // dimension becomes the top spacing.
        if (styleCardBean.getIsShowTitle() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        }
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        NewsVideoAdapter newsVideoAdapter = new NewsVideoAdapter(holder.getContext());
        recyclerView.setAdapter(newsVideoAdapter);
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        // A null list becomes an empty one, so the size check, setData and auto scroll all receive
        // a list.
        if(contentList  == null){
            contentList = new ArrayList<>();
        }
        List<NewsItemBean> list = contentList;
        // Example: with 9 items on variant 45, list holds items 0 to 5 while contentList keeps all
        // 9; on other sites all 9 are shown.
        if (SiteConfigHelper.isVariant45() && contentList.size() > 6) {
            list = contentList.subList(0, 6);
        }

        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }

        newsVideoAdapter.setStyle(1);
        newsVideoAdapter.setData(true, list);
        newsVideoAdapter.setOnItemClickListener((position1, bean, v) -> {
            NewsItemBean newsItemBean1 = (NewsItemBean) bean;
            NewsJumpHelper.openNewsDetail(holder.getContext(), newsItemBean1);
        });

        if (styleCardBean.getRoll() == 1) {
            // Auto scroll receives contentList rather than the capped list, so under variant 45 it
            // gets every item.
            AutoScrollHelper.INSTANCE.setNewsData(recyclerView, contentList);
        } else {
            HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
            if (styleCardBean.getIsShowTitle() == 0) {
                // Load-more is enabled only for cards without a title, where swiping past the end
                // takes the place of onClickTitle.
                refreshLayout.setDisableLoadMore(false);
                // The footer is attached only once per layout, when no footer exists yet. The
                // listener is set on every bind, so it holds the card bound now.
                if (refreshLayout.getFooterView() == null) {
                    refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                    refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                }
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        onClickTitle(refreshLayout.getContext(), styleCardBean);
                        // Ends the load-more state with a 100 ms delay after the navigation
                        // starts.
                        refreshLayout.refreshComplete(100L);
                    }
                });
            } else {
                refreshLayout.setDisableLoadMore(true);
            }
        }

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        // With no payloads there is nothing to start or stop.
        if (payloads.isEmpty()) {
            return;
        }
        for (Object payload : payloads) {
            // Only Integer payloads are compared with the two roll constants; any other payload or
            // integer value is ignored here.
            if (payload instanceof Integer) {
                StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                if (((Integer) payload) == NewsCardAdapter.PAYLOAD_STOP_ROLL) {
                    //停止滚动
                    if (styleCardBean.getRoll() == 1) {
                        AutoScrollHelper.INSTANCE.stopAutoScroll(recyclerView);
                    }
                    continue;
                }
                if (((Integer) payload) == NewsCardAdapter.PAYLOAD_START_ROLL) {
                    //开始滚动
                    if (styleCardBean.getRoll() == 1) {
                        AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView);
                    }
                    continue;
                }
            }
        }
    }
}
