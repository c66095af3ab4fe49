/*
 * Shows a grid of short videos, all in the short-video style. The counts fetched for each item are
 * kept by item id for the holders to read.
 */
package app.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.HashMap;
import java.util.Map;

/**
 * A grid of short videos, two to a row, with the counts the list fetched for them.
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * Counts keyed by item id; one entry per id, and a later put replaces the earlier one.
     */
    private final Map<String, NewsPropertiesBean> properties = new HashMap<>();

    public NewsAdapter(Context context) {
        super(context);
        addItemType(NewsVideoAdapter.STYLE_SHORT_VIDEO, R.layout.item_short_video_img, TwoShortVideoImgHolder.class);
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        return NewsVideoAdapter.STYLE_SHORT_VIDEO;
    }

    public void putNewsProperties(String id, NewsPropertiesBean bean) {
        // Each stored count redraws the whole grid, not only the rows showing that id.
        properties.put(id, bean);
        notifyDataSetChanged();
    }

    public NewsPropertiesBean getNewsProperties(NewsItemBean item) {
        // Returns null when no counts were stored for the item's id.
        return properties.get(item.getId());
    }
}
