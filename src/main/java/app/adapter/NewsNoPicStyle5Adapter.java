/*
 * Shows every item in the style 5 no-picture layout, because getItemStyle returns 4 for each item
 * and 4 is the one style registered in the constructor. It also holds a showTag flag with a getter
 * and a setter.
 */
package app.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle5Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * @Description 无图
 */


public class NewsNoPicStyle5Adapter extends NewsBaseAdapter {

    public boolean showTag;


    public NewsNoPicStyle5Adapter(Context context) {
        super(context);
        addItemType(4, R.layout.news_item_no_pic_top_style5, NewsNoPicTopStyle5Holder.class);

    }

    public boolean getShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        return 4;
    }

}
