package app.adapter;

import android.content.Context;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** The news of a special style channel (search results): plain title rows with their source and time. */
public class SpecialStyleNewsAdapter extends NewsBaseAdapter {

    public SpecialStyleNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        return STYLE_NO_PIC;
    }
}
