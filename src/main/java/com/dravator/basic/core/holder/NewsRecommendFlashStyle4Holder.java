/*
 * Binds a ticker-style card. The style card's logo goes into an image, and each content item
 * becomes an inflated title row inside a ViewFlipper, which then starts flipping through the rows.
 * Tapping a row opens that item's news detail. When SiteConfigHelper.isVariant34() is true, the
 * card's showMore flag decides whether a "more" icon shows; when it is hidden, the root's click
 * handler is replaced with one that does nothing. The flipper and content list live in fields and
 * are reassigned on every bind.
 */
package com.dravator.basic.core.holder;

import app.adapter.NewsCardAdapter;
import app.channel.NewsJumpHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.ArrayList;
import java.util.List;

import app.channel.ImageLoader;

public class NewsRecommendFlashStyle4Holder extends NewsCardViewHolder {

    /**
     * Holds the flipper found in the most recently bound layout.
     */
    private ViewFlipper notice_vf;
    /**
     * Starts as an empty list and is replaced by the style card's list on each bind, so it may
     * hold null afterwards.
     */
    private List<NewsItemBean> contentList = new ArrayList<>();

    public NewsRecommendFlashStyle4Holder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // content type 20 carries a style card
        if (newsItemBean == null || newsItemBean.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();

        ImageView ivNewsPic = holder.findViewById(R.id.iv_news_pic);
        // Shows a fixed placeholder while the style card's logo is requested.
        ImageLoader.with(ivNewsPic.getContext())
                .placeholder(R.mipmap.ic_flash_4)
                .load(styleCardBean.getLogo())
                .into(ivNewsPic);

        View iv_more = holder.findViewById(R.id.iv_more);
        // Outside variant 34, or when the layout has no iv_more view, both the icon and the root's
        // click behaviour are left untouched.
        if (SiteConfigHelper.isVariant34() && iv_more != null) {
            if (styleCardBean.getShowMore() == 1) {
                iv_more.setVisibility(View.VISIBLE);
            } else {
                iv_more.setVisibility(View.GONE);
                View rl_item_root = holder.findViewById(R.id.rl_item_root);
                // The empty listener takes the place of any earlier click handler on the root, so
                // tapping the card does nothing when showMore is not 1.
                rl_item_root.setOnClickListener(v -> {
                    // 不跳转
                });
            }
        }


        notice_vf = holder.findViewById(R.id.homepage_notice_vf);

        contentList = styleCardBean.getContentList();
        if (notice_vf != null) {
            // Rows from a previous bind are removed first, otherwise a recycled holder would stack
            // old and new titles in the flipper.
            notice_vf.removeAllViews();
        }
        if (contentList != null && !contentList.isEmpty()) {
            for (int i = 0; i < contentList.size(); i++) {
                View vgItem = View.inflate(holder.getContext(), R.layout.item_flash, null);
                TextView tv_title = vgItem.findViewById(R.id.tv_title);
                tv_title.setText(contentList.get(i).getTitle());
                // finalI copies the loop index because a lambda can only capture effectively final
                // locals.
                int finalI = i;
                List<NewsItemBean> boundList = contentList;
                // The click reads the list captured at this bind, so a later bind that replaces
                // the contentList field does not change it.
                vgItem.setOnClickListener(v -> {
                    NewsItemBean newsItemBean1 = boundList.get(finalI);
                    NewsJumpHelper.openNewsDetail(holder.getContext(), newsItemBean1);
                });
                notice_vf.addView(vgItem);
            }
        }

        notice_vf.startFlipping();
    }
}
