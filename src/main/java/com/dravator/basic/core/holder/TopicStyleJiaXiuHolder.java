/*
 * Restyles the parent topic card. Each override calls the parent handler first and then changes
 * views, so these settings win over the parent's. The horizontal layout gets a top margin, a 41dp
 * header, top-aligned "more" text and asset background and logo images chosen by title and site
 * flag. The vertical layout only swaps in a fixed logo when the title matches. Because
 * getAdapterType returns 6, newly created cover adapters get style 6.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import app.adapter.NewsCardAdapter;
import app.channel.ViewStyleHelper;

/**
 * 专题样式holder
 */
public class TopicStyleJiaXiuHolder extends TopicStyleHolder {


    public TopicStyleJiaXiuHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getAdapterType() {
        // Read by the parent when it creates a NewsVideoAdapter, and passed to setStyle.
        return 6;
    }

    @Override
    public void handleHorizontalStyle(XYBaseViewHolder holder, NewsItemBean itemBean) {
        // The parent runs first, so recyclerView, the adapter and the logo are already set. The
        // casts below assume rl_container, iv_logo, ll_header and recommend_more sit inside a
        // LinearLayout, and they throw ClassCastException otherwise.
        super.handleHorizontalStyle(holder,itemBean);
        NewsTopicBean topicBean = itemBean.getTopicBean();
        TextView tv_title = holder.getView(R.id.tv_title);
        ImageView iv_logo = holder.getView(R.id.iv_logo);
        RelativeLayout rl_container = holder.getView(R.id.rl_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_container.getLayoutParams();
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        LinearLayout.LayoutParams logParam = (LinearLayout.LayoutParams) iv_logo.getLayoutParams();
        LinearLayout ll_header = holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams) ll_header.getLayoutParams();
        TextView more = holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams moreParam = (LinearLayout.LayoutParams) more.getLayoutParams();

        iv_bg.setVisibility(View.VISIBLE);
        //容器顶部留白
        layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);

        iv_logo.setBackgroundColor(ContextCompat.getColor(holder.getContext(), R.color.trans));
        headParam.height = DensityUtils2.dp2px(41);
        moreParam.gravity = Gravity.TOP;
        // An exact title match gets a wide logo (wrap width, 30dp high) and the red background.
        // The title is set INVISIBLE rather than GONE, so it still takes up its space.
        if (TextUtils.equals("贵安新区", topicBean.getTitle())) {
            tv_title.setVisibility(View.INVISIBLE);
            logParam.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            logParam.height = DensityUtils2.dp2px(30);
            ImageLoadUtils.loadAssetImage(iv_logo,"icon_jia_xiu_jing_an_topic_tag.png");
            ImageLoadUtils.loadAssetImage(iv_bg,"icon_jia_xiu_topic_horizontal_red.png");
        } else {
            tv_title.setVisibility(View.VISIBLE);
            logParam.width = DensityUtils2.dp2px(20);
            logParam.height = DensityUtils2.dp2px(20);
            //部分站点只替换专题背景图
            if (SiteConfigHelper.isVariant34()) {
                ImageLoadUtils.loadAssetImage(iv_bg,"icon_yi_wu_topic_horizontal_blue.png");
            }else
            {
                ImageLoadUtils.loadAssetImage(iv_logo,"icon_jia_xiu_topic_tag.png");
                ImageLoadUtils.loadAssetImage(iv_bg,"icon_jia_xiu_topic_horizontal_blue.png");
            }
        }
        // The edited params are written back only after every branch has changed them.
        iv_logo.setLayoutParams(logParam);
        rl_container.setLayoutParams(layoutParams);
        more.setLayoutParams(moreParam);
        // Carousel styling of the nested list is applied only when the home page special carousel
        // setting is 1.
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            ViewStyleHelper.INSTANCE.applyCarousel(recyclerView);
        }
    }

    @Override
    public void handleVerticalStyle(XYBaseViewHolder holder, NewsItemBean itemBean) {
        // The parent builds the vertical list first, and this override changes only the logo. Its
        // cast assumes iv_logo sits in a ConstraintLayout in this layout.
        super.handleVerticalStyle(holder,itemBean);
        NewsTopicBean topicBean = itemBean.getTopicBean();
        //标题为要闻时使用专用图标
        if (TextUtils.equals("要闻", topicBean.getTitle())) {
            ImageView iv_logo = holder.getView(R.id.iv_logo);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_logo.getLayoutParams();
            iv_logo.setBackgroundColor(ContextCompat.getColor(holder.getContext(), R.color.trans));
            iv_logo.setImageResource(R.drawable.icon_important_news);
            layoutParams.leftMargin = 0;
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            iv_logo.setLayoutParams(layoutParams);
        }
    }
}
