/*
 * Shows news items as live videos: one item type is registered, laid out by item_dg_td_live_video
 * and bound by DgTdLiveVideoHolder.
 */
package adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.adapter.BaseAdapter;

/**
 * Live videos, one upright player each.
 */
public class DgTdLiveVideoAdapter extends BaseAdapter {
    private static final int STYLE_LIVE_VIDEO = 1;

    public DgTdLiveVideoAdapter(Context context) {
        super(context);
        addItemType(STYLE_LIVE_VIDEO, R.layout.item_dg_td_live_video, DgTdLiveVideoHolder.class);
    }

    @Override
    public int getItemStyle(NewsItemBean item) {
        // Every item maps to the one registered style, whatever it holds.
        return STYLE_LIVE_VIDEO;
    }
}
