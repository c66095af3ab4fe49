/*
 * Binds a topic card (content type 6) that shows a title header and a horizontal list of the
 * topic's cover news items. bindData fills the header, stores the nested RecyclerView in a field,
 * then calls handleHorizontalStyle, which reads that field, so the field must be set first. Taps
 * on the header or on a list item record the topic id in ApiUrls.currentTopicId before opening the
 * detail screen or the news item. Partial updates pass their payloads on to the nested list's
 * adapter.
 */
package com.dravator.basic.core.holder;

import adapter.HjTopicAdapter;
import app.adapter.NewsCardAdapter;
import app.channel.NewsJumpHelper;
import app.network.ApiUrls;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.List;

import decoration.CardItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HjTopicStyleHolder extends NewsCardViewHolder {

    /**
     * Set in bindData just before handleHorizontalStyle. Calling handleHorizontalStyle before the
     * field is set would dereference null.
     */
    RecyclerView recyclerView;

    public HjTopicStyleHolder(NewsCardAdapter newsCardAdapter) {
        super(newsCardAdapter);
    }

    public void handleHorizontalStyle(XYBaseViewHolder holder,  NewsItemBean result) {
        NewsTopicBean data = result.getTopicBean();
        // The layout manager, decoration and adapter are created only when missing, so a recycled
        // view keeps them. Only the list and the click listener change on each bind.
        if(recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }
        List<NewsItemBean> coverList = data.getCoverList();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        BaseQuickAdapter topicAdapter;
        if(adapter  == null) {
            topicAdapter = new HjTopicAdapter(holder.getContext());
            recyclerView.setAdapter(topicAdapter);
        } else {
            topicAdapter = (HjTopicAdapter) adapter;
        }
        topicAdapter.setList(coverList);
        // The listener is replaced on every bind. It reads the item from the adapter at the tapped
        // position, so it follows the list set just above.
        topicAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // 记录当前专题 id
            ApiUrls.currentTopicId = data.getId();
            // ApiUrls.currentTopicId is a shared static field; each click overwrites the id stored by any
            // earlier click.
            NewsItemBean item = (NewsItemBean) baseQuickAdapter.getItem(position);
            NewsJumpHelper.openNews(holder.getContext(), item);
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean result, int position) {
        super.bindData(holder, result, position);
        // 专题
        if (result.getContentType() == 6) {
            NewsTopicBean data = result.getTopicBean();
            if(data != null) {
                TextView titleView = holder.getView(R.id.tv_title);
                // Non-empty titles are parsed as HTML. Null or empty titles are set as they are,
                // which leaves the view blank.
                if (!TextUtils.isEmpty(data.getTitle())) {
                    titleView.setText(Html.fromHtml(data.getTitle()));
                } else {
                    titleView.setText(data.getTitle());
                }
                ImageView logoIv = holder.findViewById(R.id.iv_logo);
                logoIv.setVisibility(View.GONE);
                holder.getView(R.id.ll_header).setOnClickListener(view -> {
                    ApiUrls.currentTopicId = data.getId();
                    // Opens the topic detail for the whole card and passes the outer adapter's
                    // channel id and name.
                    NewsJumpHelper.openNewsDetail(holder.getContext(), result, null, getAdapter().getChannelId(), getAdapter().getChannelName()
                    );
                });
                recyclerView = holder.getView(R.id.recyclerView);
                handleHorizontalStyle(holder, result);
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder viewHolder, NewsItemBean result, int position, List<Object> payloads) {
        super.bindDataPayloads(viewHolder, result, position, payloads);

        if (!payloads.isEmpty()) {
            RecyclerView itemRecyclerView = viewHolder.getView(R.id.recyclerView);
            // Each payload triggers a full-range partial change on the nested adapter, but only
            // when that adapter is a NewsCardAdapter. Other adapters receive nothing.
            for(Object obj : payloads) {
                RecyclerView.Adapter adapter = itemRecyclerView.getAdapter();
                if(adapter instanceof NewsCardAdapter) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), obj);
                }
            }
        }
    }
}
