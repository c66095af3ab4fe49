/*
 * Draws each news-flash line as its publish time followed by its title. Every item gets the single
 * flash style, bound by FlashHolder, which ItemStyles builds through its FlashNewsAdapter
 * constructor.
 */
package app.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * The lines of a news-flash card: the time, then the title.
 */
public class FlashNewsAdapter extends BaseAdapter {
    private static final int STYLE_FLASH = 1;

    /** A flash line. */
    public static class FlashHolder extends BaseDataHolder<FlashNewsAdapter, XYBaseViewHolder, NewsItemBean> {
        public FlashHolder(FlashNewsAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
            // The publish time is shown as the item holds it, with no formatting.
            holder.setText(R.id.tv_news_time, item.getPublishTime());
            holder.setText(R.id.tv_news_title, item.getTitle(true));
        }
    }

    public FlashNewsAdapter(Context context) {
        super(context);
        // Reuses the channel news row layout for the flash line.
        addItemType(STYLE_FLASH, R.layout.item_channel_news_list, FlashHolder.class);
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        // Every item gets the same style, whatever it contains.
        return STYLE_FLASH;
    }
}
