package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import android.content.Context;

/**
 * The topics of a topic card, side by side: cover and title of each.
 */
public class HjTopicAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public HjTopicAdapter(Context context) {
        super(R.layout.item_topic_header);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle(true));
        app.channel.ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getCarouselImgUrl()).into(holder.getView(R.id.iv_pic));
    }
}
