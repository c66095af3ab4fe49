/*
 * Lists topic news rows from item_jy_topic, each showing only the item's title in tv_title.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TopicListAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public TopicListAdapter() {
        super(R.layout.item_jy_topic);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        // The title is set exactly as given, and a null title shows an empty text view.
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
    }
}
