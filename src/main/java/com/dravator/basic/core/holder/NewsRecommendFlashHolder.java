/*
 * Shows a rolling headline card for style-card items of content type 20, with a logo, a
 * ViewFlipper of headlines and a live-count badge. bindData stores the flipper in a field and
 * adjusts the logo size and card layout per site check. It then loads the logo with Glide, sets
 * the badge, lets initView rebuild the flipper children, and hides the breaking-news row. Tapping
 * the logo opens either a channel or the flash activity, depending on site check and channel code.
 */
package com.dravator.basic.core.holder;

import app.channel.NewsJumpHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.AnimUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.List;

import app.adapter.NewsCardAdapter;

/**
 * desc : 滚动快讯样式
 */
public class NewsRecommendFlashHolder extends NewsCardViewHolder {


    /**
     * Assigned in bindData right before initView, which uses it.
     */
    private ViewFlipper notice_vf;

    public NewsRecommendFlashHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    private void initView(final List<NewsItemBean> list, final XYBaseViewHolder holder) {
        // Children from an earlier bind are cleared so headlines are not appended twice.
        if (notice_vf != null) {
            notice_vf.removeAllViews();
        }
        if (list != null && !list.isEmpty()) {
            // A single headline stops the flipper so it stays still, while two or more keep it
            // cycling. The flipping state is set before the children are added.
            if (list.size() == 1) {
                notice_vf.stopFlipping();
            } else {
                notice_vf.startFlipping();
            }
            for (int i = 0; i < list.size(); i++) {
                View view = View
                        .inflate(holder.getContext(), R.layout.item_flash, null);
                TextView textView = view.findViewById(R.id.tv_title);
                // Under isVariant40() each headline is drawn at 16sp instead of the layout's size.
                if (SiteConfigHelper.isVariant40()) {
                    textView.setTextSize(16);
                }
                textView.setText(list.get(i).getTitle(true));

                final int index = i;
                view.setOnClickListener(v -> {
                    NewsItemBean untreatedNewsBean = list.get(index);
                    NewsJumpHelper.openNews(holder.getContext(), untreatedNewsBean);
                });

                notice_vf.addView(view);
            }
        }

    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int pos) {
        super.bindData(holder, bean, pos);
        if (bean != null && bean.getContentType() == 20) {

            StyleCardBean styleCardBean = bean.getStyleCardBean();

            notice_vf = holder.findViewById(R.id.homepage_notice_vf);
            ImageView imageView = holder.findViewById(R.id.iv_news_pic);
            // isVariant40() enlarges the logo to 40x40dp and pads the root 16, 10, 16 and 14dp.
            // getViewOrNull lets layouts without rl_item_root skip that padding.
            if (SiteConfigHelper.isVariant40()) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(40);
                layoutParams.height = SizeUtils.dp2px(40);
                imageView.setLayoutParams(layoutParams);
                View itemRoot = holder.getViewOrNull(R.id.rl_item_root);
                if (itemRoot != null) {
                    itemRoot.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(10), SizeUtils.dp2px(16), SizeUtils.dp2px(14));
                }
            } else if (SiteConfigHelper.isVariant42()) {
                LinearLayout mParent = holder.findViewById(R.id.rl_item_root);
                mParent.setBackgroundResource(R.drawable.bg_bjrm_card_style);
                int sizeXs = SizeUtils.dp2px(16);
                mParent.setPadding(sizeXs, sizeXs, sizeXs, sizeXs);
                // The cast expects the root's layout params to support margins.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mParent.getLayoutParams();
                sizeXs = SizeUtils.dp2px(10);
                layoutParams.setMargins(sizeXs, 0, sizeXs, 0);
                mParent.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                imageParams.width = SizeUtils.dp2px(47);
                imageParams.height = SizeUtils.dp2px(40);
                imageView.setLayoutParams(imageParams);
            }
            Glide.with(imageView.getContext())
                    .load(styleCardBean.getLogo())
                    .apply(new RequestOptions().onlyRetrieveFromCache(AnimUtils.shouldCache(holder.mContext)))
                    .into(imageView);
            List<NewsItemBean> data = styleCardBean.getContentList();

            // A live count of zero hides the divider, the broadcast area and the number together.
            // Any other count shows all three.
            int visibility = bean.getLiveCount() == 0 ? View.GONE : View.VISIBLE;
            holder.setVisibility(R.id.view_line, visibility);
            holder.setVisibility(R.id.rl_broadcast, visibility);
            TextView textView = holder.getTextView(R.id.tv_broadcast_num);
            textView.setVisibility(visibility);
            // Counts above 99 are capped at "99". For example, 150 shows "99" and 42 shows "42".
            textView.setText(bean.getLiveCount() > 99? "99" : String.valueOf(bean.getLiveCount()));

            initView(data, holder);

            // The breaking-news row and its line are hidden on every bind of this holder.
            LinearLayout newsLayout = (LinearLayout) holder.getView(R.id.ll_breaking_news);
            holder.getView(R.id.line).setVisibility(View.GONE);
            newsLayout.setVisibility(View.GONE);

            imageView.setOnClickListener(v -> {
                // Only when isVariant40() is true and the channel code is "aq_fast_news" does the
                // logo open a channel. That channel is built from the card's title and code with
                // source type "newlive". Every other case routes to the flash activity with the
                // card.
                if (SiteConfigHelper.isVariant40() && "aq_fast_news".equals(styleCardBean.getChannelCode())) {
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setName(styleCardBean.getTitle());
                    channelBean.setSourceType("newlive");
                    channelBean.setAlias(styleCardBean.getChannelCode());
                    NewsJumpHelper.openChannel(holder.mContext, channelBean);
                } else {
                    ARouter.getInstance().build("/news/NewsFlashActivity")
                            .withParcelable("styleCardBean", styleCardBean)
                            .navigation();

                }
            });
            holder.getView(R.id.rl_broadcast).setOnClickListener(v -> {

                });

        }
    }
}
