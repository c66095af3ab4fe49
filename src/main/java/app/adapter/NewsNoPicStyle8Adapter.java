/*
 * Shows every item in the style 8 no-picture layout, because getItemStyle returns 4 for each item
 * and 4 is the one style registered here. It stores a showTag flag that can only be set.
 */
package app.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle8Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * @Description 无图
 */


public class NewsNoPicStyle8Adapter extends NewsBaseAdapter {

    public boolean showTag;


    public NewsNoPicStyle8Adapter(Context context) {
        super(context);
        addItemType(4, R.layout.news_item_no_pic_top_style8, NewsNoPicTopStyle8Holder.class);

    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        return 4;
    }

}
