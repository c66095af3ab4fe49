/*
 * Renders a no-picture item whose title wraps with no line limit and whose top label is drawn
 * plain. Everything is first delegated to NewsNoPicHolder and then adjusted here. The tv_top label
 * is hidden when the adapter is a NewsNoPicStyle5Adapter whose getShowTag() is true. On theme
 * changes the label loses its background and is set to size 12, and the title is rendered from
 * HTML.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.TextColors;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsNoPicStyle5Adapter;

public class NewsNoPicTopStyle5Holder extends NewsNoPicHolder {

    public NewsNoPicTopStyle5Holder(NewsCardAdapter adapter) {
        super(adapter);
    }


    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.setBottomInfo(holder, bean, position);
        View view = holder.getTextView(R.id.tv_top);
        // The null check lets layouts without a tv_top view pass through unchanged.
        if (view != null) {
            NewsCardAdapter cardAdapter = getAdapter();
            if (cardAdapter instanceof NewsNoPicStyle5Adapter) {
                if(((NewsNoPicStyle5Adapter) cardAdapter).getShowTag()) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setThemeColor(XYBaseViewHolder holder) {
        super.setThemeColor(holder);
        TextView textView = holder.getTextView(R.id.tv_top);
        if (textView != null) {
            // Removing the background leaves the label as plain text, regardless of what the base
            // theme step drew behind it.
            textView.setBackground(null);
            textView.setTextSize(12);
        }

    }

    @Override
    public void setTitle(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        SpannableTextView spannableTextView = (SpannableTextView) holder.getTextView(R.id.tv_news_title);
        if (spannableTextView == null) {
            return;
        }
        // Radio/television items keep the colour set elsewhere, while all other items are coloured
        // by their id.
        if (!bean.isRadioAndTelevision()) {
            TextColors.applyTextColor(spannableTextView, bean.getId());
        }
        spannableTextView.setText(Html.fromHtml(bean.getTitle()));
        // Integer.MAX_VALUE removes the line cap, so a long title shows in full.
        spannableTextView.setMaxLines(Integer.MAX_VALUE);
    }
}
