/*
 * Binds a topic style card as a horizontal list of text items under the shared card title. The
 * list either scrolls automatically or uses a sideways footer that opens the card's more page.
 * bindData creates a new layout manager and TopicCardAdapter on every bind, adds spacing once, and
 * sets the top margin from the title flag. When the card's roll flag is 1, the list is handed to
 * AutoScrollHelper, and later stop- and start-scroll payloads stop or restart that scrolling;
 * otherwise load-more is enabled only when the title is hidden. Both the title click and load-more
 * open the more page route with the card.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import decoration.CardItemDecoration;

import app.adapter.NewsCardAdapter;
import app.adapter.TopicCardAdapter;
import app.channel.AutoScrollHelper;
import app.channel.NewsJumpHelper;

public class TopicNoPicHolder extends NewsStyleCardTitleHolder {

    /**
     * The list from the latest bind; setScrollHor and the payload handlers use it to scroll or to
     * stop and start auto scrolling.
     */
    private RecyclerView recyclerView;

    public TopicNoPicHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.news_special);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // After the parent's title handling, passes the whole card as a parcelable extra to the
        // more page route.
        ARouter.getInstance().build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void setScrollHor(int dy) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dy, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        StyleCardBean styleCardBean = bean.getStyleCardBean();
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }
        recyclerView = holder.getView(R.id.rv_topic);
        // A new manager and adapter replace the old ones on every bind, unlike the spacing
        // decoration, which is added only once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<NewsItemBean> itemBeans = styleCardBean.getContentList();
        TopicCardAdapter topicCardAdapter = new TopicCardAdapter(itemBeans);
        recyclerView.setAdapter(topicCardAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }
        // A tap opens the tapped item directly.
        topicCardAdapter.setItemClickListener(item -> NewsJumpHelper.openNews(holder.getContext(), item));

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        if (styleCardBean.getIsShowTitle() == 1) {
            params.topMargin = 0;
        } else {
            params.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(params);

        // Roll 1 selects auto scrolling and skips the refresh layout setup entirely, so that
        // layout keeps whatever load-more state an earlier bind of this view gave it.
        if (styleCardBean.getRoll() == 1) {
            AutoScrollHelper.INSTANCE.setNewsData(recyclerView, itemBeans);
        } else {

            HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
            // With the title hidden (flag 0), pulling sideways becomes the way to reach the more
            // page; with any other value, load-more is disabled.
            if (styleCardBean.getIsShowTitle() == 0) {
                refreshLayout.setDisableLoadMore(false);
                // The footer is installed only once per layout. The listener is set on every bind,
                // so it holds the card bound now.
                if (refreshLayout.getFooterView() == null) {
                    refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                    refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                }
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        // Pulling past the end opens the same more page as a title tap, then ends
                        // the loading state after a 100 ms delay so the footer resets.
                        TopicNoPicHolder.this.onClickTitle(refreshLayout.getContext(), styleCardBean);
                        refreshLayout.refreshComplete(100L);
                    }
                });
            } else {
                refreshLayout.setDisableLoadMore(true);
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean bean, int position, @NonNull List<Object> payloads) {
        super.bindDataPayloads(holder, bean, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    // Cards without a style bean are skipped, and stop and start act only on cards
                    // whose roll flag is 1.
                    StyleCardBean styleCardBean = bean.getStyleCardBean();
                    if (styleCardBean == null) {
                        continue;
                    }
                    if ((Integer) payload == NewsCardAdapter.PAYLOAD_STOP_SCROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            // Uses the field, which points at the list from the latest bindData on
                            // this holder.
                            AutoScrollHelper.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if ((Integer) payload == NewsCardAdapter.PAYLOAD_START_SCROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }
            }
        }
    }
}
