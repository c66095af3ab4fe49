/*
 * Shows every item with the custom-ratio layout and holder registered under view type 503, and
 * holds a title and subtitle that the caller sets.
 */
package app.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsCustomRatioHolder;

public class NewsCustomRatioAdapter extends NewsBaseAdapter {

    public String title;
    public String subtitle;

    public NewsCustomRatioAdapter(Context context) {
        super(context);
        addItemType(503, R.layout.news_item_custom_ratio, NewsCustomRatioHolder.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Every position reports 503, the only type registered in the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return 503;
    }


}
