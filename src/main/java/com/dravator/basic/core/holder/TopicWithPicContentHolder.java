/*
 * Binds one cover item in the horizontal topic strip. It shows time and source in night- or
 * day-mode grey, a cover image with a blurred copy and square bottom corners, and the title.
 * Whether time and source appear depends on two site flags that are read once in the constructor.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.TextColors;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.adapter.NewsVideoAdapter;

/**
 * 横图专题 + 图文样式列表 新闻带图片快讯
 */
public class TopicWithPicContentHolder extends BaseDataHolder<NewsVideoAdapter, XYBaseViewHolder, NewsItemBean> {


    /**
     * Read once at construction, so later changes to AppFeatureConfig do not reach this holder.
     */
    private final boolean isHideTime;

    /**
     * When true, the source name is always hidden, whatever its value.
     */
    private final boolean isZssm;

    public TopicWithPicContentHolder(NewsVideoAdapter adapter) {
        super(adapter);
        isZssm = SiteConfigHelper.isVariant02();
        isHideTime = AppFeatureConfig.isTopicTimeHidden();
    }




    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // A null item returns early, and the views keep whatever an earlier bind put there.
        if (itemBean == null) {
            return;
        }
        TextView tvTime = holder.getTextView(R.id.tv_time);
        TextView tvAuthor = holder.getTextView(R.id.tv_source);
        if (ConfigManager.getInstance().isNightMode()) {
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
            tvAuthor.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
        } else {
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
            tvAuthor.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
        }

        if (isHideTime) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            final String timeStr = TimeFormatUtils.formatTime(itemBean.getPublishTime(), false);
            tvTime.setText(timeStr);
        }
        String author = itemBean.getSourceName();
        // The source is hidden for isVariant02 or when the name is null or empty.
        if (isZssm || TextUtils.isEmpty(author)) {
            tvAuthor.setVisibility(View.GONE);
        } else {
            tvAuthor.setVisibility(View.VISIBLE);
            tvAuthor.setText(author);
        }
        // The same view gets the small cover first and then a blur. The blur source prefers the
        // carousel url and falls back to the small cover when that url is empty.
        holder.setImgView(R.id.iv_pic, itemBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        holder.setImgBlur(R.id.iv_pic, TextUtils.isEmpty(itemBean.getCarouselImgUrl()) ? itemBean.getMCoverImg_s() : itemBean.getCarouselImgUrl());
        RCImageView iv_pic = (RCImageView) holder.getView(R.id.iv_pic);
        // Square bottom corners, so only the top corners keep any rounding.
        iv_pic.setBottomLeftRadius(0);
        iv_pic.setBottomRightRadius(0);

        holder.setText(R.id.tv_title, itemBean.getTitle());
        TextColors.applyTextColor((TextView) holder.getView(R.id.tv_title), itemBean.getId());

    }



}
