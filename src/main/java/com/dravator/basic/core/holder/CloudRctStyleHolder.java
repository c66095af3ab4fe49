/*
 * Binds a news card that shows a horizontal list of CloudRctBean items under a title row supplied
 * by the parent holder. bindData installs a new inner adapter on each bind and keeps the
 * RecyclerView in a field, which setScrollHor later scrolls horizontally. When the card's
 * show-title flag is 0, pulling past the end of the list acts as a load-more gesture that calls
 * onClickTitle instead of loading more data.
 */
package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CloudRctAdapter;
import app.adapter.NewsCardAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.CloudRctBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import decoration.CardItemDecoration;

/**
 * 云推荐
 */
public class CloudRctStyleHolder extends NewsStyleCardTitleHolder {

    /**
     * Holds the inner list bound last. It stays null until bindData gets past its null checks, so
     * setScrollHor does nothing before then.
     */
    private RecyclerView recyclerView;

    public CloudRctStyleHolder(NewsCardAdapter newsCardAdapter) {
        super(newsCardAdapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.cloud_rct);
    }

    @Override
    public void setScrollHor(int lastPos) {
        if (recyclerView != null) {
            // The scroll is relative: lastPos pixels are added to the current horizontal offset,
            // and the list does not move vertically.
            recyclerView.scrollBy(lastPos, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean result, int position) {
        super.bindData(holder, result, position);
        StyleCardBean styleCardBean = result.getStyleCardBean();
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }

        // A new horizontal layout manager and adapter are set on every bind. The decoration is
        // added only once per view, so spacing does not stack up on recycled views.
        recyclerView = holder.getView(R.id.rv_service_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.mContext, RecyclerView.HORIZONTAL, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }

        CloudRctAdapter adapter = new CloudRctAdapter();
        List<CloudRctBean> dataList = styleCardBean.getCloudRctmentBeans();
        recyclerView.setAdapter(adapter);
        adapter.setList(dataList);

        HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
        // A show-title flag of 0 enables load-more. Any other value disables it, so the gesture
        // does nothing.
        if (styleCardBean.getIsShowTitle() == 0) {
            refreshLayout.setDisableLoadMore(false);
            // The footer is installed once per view. The refresh listener is set on every bind,
            // so it holds the card bound now.
            if (refreshLayout.getFooterView() == null) {
                refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
            }
            refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onLoadingMore() {
                    super.onLoadingMore();
                    onClickTitle(refreshLayout.getContext(), styleCardBean);
                    // Ends the load-more state right after onClickTitle runs. No items are added
                    // to the list.
                    refreshLayout.refreshComplete(100L);
                }
            });
        } else {
            refreshLayout.setDisableLoadMore(true);
        }
    }
}
