/*
 * Binds each row, which is a list of news items, into an inner vertical list run by a
 * TimeNewsAdapter. Tapping a news item first copies statSource, and topicId when it is set, into
 * the shared ApiUrls fields, then opens the item through NewsJumpHelper. All row binding happens
 * in convert(View, ...).
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseCardAdapter;
import app.base.CardViewHolder;
import app.channel.NewsJumpHelper;
import app.network.ApiUrls;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * @Description 时间轴-item
 */
public class NewsTimelineProvider extends BaseCardAdapter<List<NewsItemBean>> {

    public String statSource;
    public String topicId;

    public NewsTimelineProvider(List<List<NewsItemBean>> list) {
        super(R.layout.item_news_time_line_recy, list);
    }

    @Override
    public void convert(View view, List<NewsItemBean> items) {
        super.convert(view, items);
        RecyclerView rvNews = view.findViewById(R.id.recyclerView);
        // The layout manager is created only for a fresh row view; a recycled row keeps its own.
        if (rvNews.getLayoutManager() == null) {
            final LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(AppContextHolder.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvNews.setLayoutManager(linearLayoutManager);
        }
        // An existing TimeNewsAdapter on the row is reused. A missing adapter, or one of
        // another type, is replaced by a new one.
        TimeNewsAdapter adapter =
                rvNews.getAdapter() instanceof TimeNewsAdapter ? (TimeNewsAdapter) rvNews.getAdapter() : null;
        if (adapter == null) {
            adapter = new TimeNewsAdapter(view.getContext());
        }
        // The adapter is set even when it is reused, and setList then swaps in this row's items.
        rvNews.setAdapter(adapter);
        adapter.setList(items);
        // The listener is set again on each bind, so a click opens the news with the context of
        // the row view that was just bound.
        adapter.setOnItemClickListener((listAdapter, itemView, position) -> onChildItemClick(view, listAdapter, itemView, position));
    }

    private void onChildItemClick(View rowView, BaseQuickAdapter adapter, View view, int position) {
        ApiUrls.statSource = statSource;
        // A null topicId leaves the shared topic id from earlier taps unchanged, while statSource
        // is copied even when it is null.
        if (topicId != null) {
            ApiUrls.currentTopicId = topicId;
        }
        NewsItemBean newsItem = (NewsItemBean) adapter.getItem(position);
        NewsJumpHelper.openNews(rowView.getContext(), newsItem);
    }

    /**
     * Left empty because all binding happens in convert above.
     */
    @Override
    public void convertHolder(CardViewHolder helper, List<NewsItemBean> data) {

    }


    /** The topic the timeline belongs to; a tap on its news marks it as the topic they come from. */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setStatSource(String statSource) {
        this.statSource = statSource;
    }
}
