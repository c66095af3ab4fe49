package app.adapter;

import android.content.Context;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** The news of a topic picture channel (search results): every topic shows as its picture, the rest in their card styles. */
public class TopicImageAdapter extends NewsBaseAdapter {

    public TopicImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        return item.getTopicBean() != null ? STYLE_TOPIC_IMAGE : super.getItemStyle(item);
    }
}
