/*
 * Fills one row of the item_channel_news_list layout per news item: the base list adapter inflates
 * the row and calls convert for each item, which writes the title, source name and publish time
 * into the row's three text views.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import adapter.BaseListAdapter;

/**
 * The news of a top-news header, a line each: title, source and time.
 */
public class NewsListAdapter extends BaseListAdapter<NewsItemBean, BaseViewHolder> {

    public NewsListAdapter() {
        super(R.layout.item_channel_news_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_news_title, item.getTitle(true));
        holder.setText(R.id.tv_news_source, item.getSourceName());
        holder.setText(R.id.tv_news_time, item.getPublishTime());
    }
}
