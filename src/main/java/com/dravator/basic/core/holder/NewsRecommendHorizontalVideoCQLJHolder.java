/*
 * Binds a card that hides its header and shows the style card's items as a horizontal video list.
 * A fresh layout manager and NewsVideoAdapter are set on every bind, while the item decoration is
 * added only once per RecyclerView. The RecyclerView is kept in a field so that setScrollHor can
 * scroll it from outside the bind.
 */
package com.dravator.basic.core.holder;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsVideoAdapter;
import app.channel.NewsJumpHelper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import decoration.CardItemDecoration;

public class NewsRecommendHorizontalVideoCQLJHolder extends NewsCardViewHolder {


    public NewsRecommendHorizontalVideoCQLJHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Set in bindData and null until the first bind, which is why setScrollHor checks it.
     */
    RecyclerView recyclerView;

    /**
     * Scrolls the list horizontally by the given amount in pixels, whatever the parameter name
     * suggests; does nothing before the first bind.
     */
    @Override
    public void setScrollHor(int scrollY) {
        if(recyclerView != null){
            recyclerView.scrollBy(scrollY,0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        holder.getView(R.id.ll_header).setVisibility(View.GONE);

        recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        NewsVideoAdapter newsVideoAdapter = new NewsVideoAdapter(holder.getContext());
        recyclerView.setAdapter(newsVideoAdapter);
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        // The count check stops a recycled RecyclerView from gaining one more decoration on each
        // bind, which would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }

        newsVideoAdapter.setStyle(1);
        newsVideoAdapter.setData(true, contentList);
        newsVideoAdapter.setOnItemClickListener((position1, bean, v) -> {
            // The clicked bean is cast and used directly instead of being looked up by position in
            // contentList.
            NewsItemBean newsItemBean1 = (NewsItemBean) bean;
            NewsJumpHelper.openNewsDetail(holder.getContext(), newsItemBean1);
        });
    }
}
