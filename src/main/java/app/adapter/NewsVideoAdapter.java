package app.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.TopicHorizontalItemHolder;
import com.dravator.basic.core.holder.TopicHorizontalItemNoStrokeHolder;
import com.dravator.basic.core.holder.TopicWithPicContentHolder;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The items of a video or topic card, all in the card's one style: 1 horizontal videos, 2 short
 * videos two to a row, 3 topic items, 4 topic items with pictures, 6 topic items without frame.
 */
public class NewsVideoAdapter extends BaseAdapter {
    public static final int STYLE_HORIZONTAL_VIDEO = 1;
    public static final int STYLE_SHORT_VIDEO = 2;
    public static final int STYLE_TOPIC_ITEM = 3;
    public static final int STYLE_TOPIC_PIC = 4;
    public static final int STYLE_TOPIC_ITEM_NO_STROKE = 6;

    private int style = STYLE_HORIZONTAL_VIDEO;
    /** The counts of the items, shared with the list that shows the card. */
    private Map<String, NewsPropertiesBean> propertiesMap = new HashMap<>();

    public NewsVideoAdapter(Context context) {
        super(context);
        addItemType(STYLE_HORIZONTAL_VIDEO, R.layout.item_topic_horizontal, TopicHorizontalItemHolder.class);
        addItemType(STYLE_SHORT_VIDEO, R.layout.item_short_video_img, TwoShortVideoImgHolder.class);
        addItemType(STYLE_TOPIC_ITEM, R.layout.item_topic_horizontal, TopicHorizontalItemHolder.class);
        addItemType(STYLE_TOPIC_PIC, R.layout.item_topic_with_pic_content, TopicWithPicContentHolder.class);
        addItemType(STYLE_TOPIC_ITEM_NO_STROKE, R.layout.item_topic_horizontal, TopicHorizontalItemNoStrokeHolder.class);
    }

    public NewsVideoAdapter(Context context, int style) {
        this(context);
        this.style = style;
    }

    public void setStyle(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    public int getStyle() {
        return style;
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        return style;
    }

    public void setPropertiesMap(Map<String, NewsPropertiesBean> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    /** The counts of an item, null when the list has none for it. */
    public NewsPropertiesBean getProperties(NewsItemBean item) {
        return propertiesMap.get(item.getId());
    }
}
