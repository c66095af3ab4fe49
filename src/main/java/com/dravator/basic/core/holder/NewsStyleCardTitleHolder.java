package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;

import app.adapter.NewsCardAdapter;

/**
 * A style card (a row of items under a title): the header shows the card's title, or the kind's
 * label when it has none, and "more" when the card offers it; a tap on either opens the card's
 * own page (onClickTitle).
 */
public class NewsStyleCardTitleHolder extends NewsCardViewHolder {

    /** The site shows the rows of its cards in ViewStyleHelper's look (no rolling, no pull to more). */
    public final boolean isWdxc = AppFeatureConfig.isCardRowStyled();

    public NewsStyleCardTitleHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /** The name of the card's kind, shown when the card has no title. */
    public String getLabel(Context context) {
        return "";
    }

    /** The card's title or "more" was tapped: the tap is counted; subclasses open the page. */
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        AppStatisticUtils.getInstance().trackClick(styleCardBean.getTitle());
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean card = itemBean.getStyleCardBean();
        if (card == null) {
            return;
        }
        boolean showTitle = card.getIsShowTitle() == 1;
        holder.setVisibility(R.id.ll_header, showTitle);
        String title = TextUtils.isEmpty(card.getTitle()) ? getLabel(holder.getContext()) : card.getTitle();
        holder.setText(R.id.tv_card_title, title);
        holder.setVisibility(R.id.tv_more, showTitle && card.getShowMore() == 1);
        View.OnClickListener open = v -> onClickTitle(v.getContext(), card);
        View header = holder.getViewOrNull(R.id.ll_header);
        if (header != null) {
            header.setOnClickListener(open);
        }
        View more = holder.getViewOrNull(R.id.tv_more);
        if (more != null) {
            more.setOnClickListener(open);
        }
    }
}
