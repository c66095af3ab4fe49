/*
 * Shows a topic card whose header background is always visible, with the asset chosen by site
 * variant. Both classes keep setJiaXiuBackground private, so super.bindData first runs the
 * parent's version. This class's bindData then runs its own, overwriting the same four settings:
 * image shown, 41dp header, card vertical margin on top, and a top-aligned "more" label. When the
 * theme's card style is 1, the card style is also applied to the list.
 */
package com.dravator.basic.core.holder;

import app.adapter.NewsCardAdapter;
import app.channel.ViewStyleHelper;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.ImageLoadUtils;

public class TopicWithPicRootJiaXiuHolder extends TopicWithPicRootHolder {
    public TopicWithPicRootJiaXiuHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_container.getLayoutParams();
        LinearLayout ll_header = (LinearLayout) holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) ll_header.getLayoutParams();
        TextView recommendMore = (TextView) holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams paramsMore = (LinearLayout.LayoutParams) recommendMore.getLayoutParams();
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        iv_bg.setVisibility(View.VISIBLE);

        // Variants 34 and 77 get their own assets; every other site uses the same asset the parent
        // uses for variant 16.
        if (SiteConfigHelper.isVariant34()) {
            ImageLoadUtils.loadAssetImage(iv_bg,"icon_yi_wu_topic_horizontal_blue.png");
        }else if (SiteConfigHelper.isVariant77()) {
            ImageLoadUtils.loadAssetImage(iv_bg, "icon_zhang_jia_jie_topic_horizontal_blue.png");

        }else{
            ImageLoadUtils.loadAssetImage(iv_bg,"icon_jia_xiu_topic_horizontal_blue.png");
        }
        headerParams.height = DensityUtils2.dp2px(41.0f);
        // The top margin comes from the card margin dimension rather than a fixed dp value, unlike
        // the parent's variant 16 branch.
        params.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        paramsMore.gravity = Gravity.TOP;

        rl_container.setLayoutParams(params);
        ll_header.setLayoutParams(headerParams);
        recommendMore.setLayoutParams(paramsMore);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        // Uses the same guard as the parent, so the background is overridden only when the parent
        // went on to configure the list.
        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            setJiaXiuBackground(holder);
        }
        // recyclerView is the field the parent's bindData assigns.
        if (AppThemeInstance.getInstance().getCardStyle() == 1) {
            ViewStyleHelper.INSTANCE.applyCardStyle(recyclerView);
        }
    }
}
