/*
 * Shows topic news items as cards of title and carousel picture; the caller's list is handed to
 * BaseQuickAdapter as the data itself.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * The topics over a channel's list: cover and title of each.
 */
public class TopicHeaderAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public TopicHeaderAdapter(List<NewsItemBean> data) {
        super(R.layout.item_topic_header, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle(true));
        // The item's carousel image fills iv_pic, with a 16:9 placeholder until it loads.
        app.channel.ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getCarouselImgUrl()).into(holder.getView(R.id.iv_pic));
    }
}
