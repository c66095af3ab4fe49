/*
 * Binds a topic card (content type 6) as a root tap target plus a vertical nested list of the
 * topic's cover news items. Tapping the root records the topic id in ApiUrls.currentTopicId and
 * opens the topic detail, while tapping a list entry opens that single news item from its view.
 */
package com.dravator.basic.core.holder;

import app.adapter.NewsCardAdapter;
import app.adapter.TopicListAdapter;
import app.channel.ListDividerFactory;
import app.channel.NewsJumpHelper;
import app.network.ApiUrls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class JYVerticalTopicHolder extends NewsCardViewHolder {

    public JYVerticalTopicHolder(NewsCardAdapter newsCardAdapter) {
        super(newsCardAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);

        // 专题
        if (item.getContentType() == 6) {
            NewsTopicBean data = item.getTopicBean();
            if (data != null) {
                holder.getView(R.id.rl_item_root).setOnClickListener(view -> {
                    // 记录当前专题 id
                    ApiUrls.currentTopicId = data.getId();
                    NewsJumpHelper.openNewsDetail(
                            holder.getContext(), item, null, getAdapter().getChannelId(), getAdapter().getChannelName()
                    );
                });
                // A new layout manager and a new TopicListAdapter replace the old ones on every
                // bind. The divider, by contrast, is added only once per view.
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);// 创建布局管理
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(ListDividerFactory.createDivider(holder.getContext()));// 添加分割线
                }
                BaseQuickAdapter adapter = new TopicListAdapter();
                // Reads the tapped item from the adapter itself, so it always matches the list
                // passed to setList below.
                adapter.setOnItemClickListener((baseQuickAdapter, view, position1) -> {
                    NewsItemBean news = (NewsItemBean) baseQuickAdapter.getItem(position1);
                    NewsJumpHelper.openNewsFromView(
                            view, holder.getContext(), news, null, null,
                            null
                    );
                });
                recyclerView.setAdapter(adapter);
                adapter.setList(data.getCoverList());
            }
        }
    }
}
