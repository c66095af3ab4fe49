/*
 * Binds one news row with its title, source name and publish time.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import java.util.List;

/**
 * The news of the channel chosen in a multi-channel card: title, source and time, a row each.
 */
public class ChannelNewsListAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public ChannelNewsListAdapter(List<NewsItemBean> data) {
        super(R.layout.item_channel_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_news_title, item.getTitle(true));
        holder.setText(R.id.tv_news_source, item.getSourceName());
        // A missing publish time leaves the time field blank instead of passing null to the
        // formatter.
        holder.setText(R.id.tv_news_time, item.getPublishTime() == null ? "" : TimeFormatUtils.formatTime(item.getPublishTime(), true));
    }
}
