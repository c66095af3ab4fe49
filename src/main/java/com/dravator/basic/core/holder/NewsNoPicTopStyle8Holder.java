/*
 * Matches the style-5 holder in bottom-info and theme handling, but sets only the text and colour
 * of a MarqueeTextView title, with no line-limit change. Hiding the tv_top label still depends on
 * the owning adapter being a NewsNoPicStyle5Adapter with getShowTag() true.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.MarqueeTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.TextColors;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsNoPicStyle5Adapter;

public class NewsNoPicTopStyle8Holder extends NewsNoPicHolder {
    public NewsNoPicTopStyle8Holder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.setBottomInfo(holder, bean, position);
        View view = holder.getTextView(R.id.tv_top);
        if (view != null) {
            NewsCardAdapter cardAdapter = getAdapter();
            // Only a NewsNoPicStyle5Adapter can hide the label. Other adapters leave whatever
            // visibility the base bottom-info step set.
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
            textView.setBackground(null);
            // setTextSize with a bare number uses scaled pixels, so 12 means 12sp.
            textView.setTextSize(12);
        }

    }

    @Override
    public void setTitle(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // The cast requires the title view in this layout to be a MarqueeTextView.
        TextView textView = (MarqueeTextView) holder.getTextView(R.id.tv_news_title);
        if (!bean.isRadioAndTelevision()) {
            TextColors.applyTextColor(textView, bean.getId());
        }
        textView.setText(Html.fromHtml(bean.getTitle()));
    }
}
