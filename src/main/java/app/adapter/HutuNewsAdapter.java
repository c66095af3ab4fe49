package app.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsCustomRatioHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** The news of the hutu column (search results): each item as a big picture card under its title. */
public class HutuNewsAdapter extends NewsBaseAdapter {
    public static final int STYLE_HUTU = 503;

    public HutuNewsAdapter(Context context) {
        super(context);
        addItemType(STYLE_HUTU, R.layout.news_item_custom_ratio, NewsCustomRatioHolder.class);
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        return STYLE_HUTU;
    }
}
