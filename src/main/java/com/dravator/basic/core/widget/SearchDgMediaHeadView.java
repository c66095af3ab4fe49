/*
 * Lists matching media accounts as tappable rows in a vertical layout. setListData rebuilds every
 * row from the given list and then makes the view visible. Each row shows the account's media
 * name, and a tap opens that account through NewsJumpHelper.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.List;

import app.channel.NewsJumpHelper;

/** The media accounts that match a search, one name a row above the results; a tap opens the account. */
public class SearchDgMediaHeadView extends LinearLayout {

    public SearchDgMediaHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setListData(List<SubscribeBean> list) {
        // Old rows are removed first, so repeated calls replace the rows rather than add to them.
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // The list must not be null. An empty list leaves no rows, but the view is still made
        // visible below.
        for (SubscribeBean bean : list) {
            TextView name = new TextView(getContext());
            name.setText(bean.getMediaName());
            // Without a unit, this size is read as 15 sp.
            name.setTextSize(15);
            name.setGravity(Gravity.CENTER_VERTICAL);
            name.setPadding(padding, padding, padding, padding);
            name.setOnClickListener(v -> NewsJumpHelper.openSubscribeDetail(bean));
            addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setVisibility(VISIBLE);
    }
}
