/*
 * Binds a header row whose item data is a list of news items shown in a nested RecyclerView.
 * Tapping an entry opens that news item.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;
import adapter.TopicHeaderAdapter;
import app.channel.NewsJumpHelper;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 头条专题
 */
public class HeaderLeaderTopicHolder extends BaseDataHolder<ChannelAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public HeaderLeaderTopicHolder(ChannelAdapter channelAdapter) {
        super(channelAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData result, int position) {
        // getItemData must return a list of NewsItemBean elements, because later reads of its
        // items depend on that type.
        @SuppressWarnings("unchecked")
        List<NewsItemBean> datas = (List<NewsItemBean>) result.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter;
        // The adapter is created once per view and reused on later binds with the new list. The
        // click listener is set again each time, so it indexes the list from the current bind.
        if (recyclerView.getAdapter() == null) {
            adapter = new TopicHeaderAdapter(datas);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (TopicHeaderAdapter) recyclerView.getAdapter();
            adapter.setList(datas);
        }
        adapter.setOnItemClickListener((baseQuickAdapter, view, position1) -> {
            NewsItemBean news = datas.get(position1);
            NewsJumpHelper.openNews(holder.getContext(), news);
        });
    }
}
