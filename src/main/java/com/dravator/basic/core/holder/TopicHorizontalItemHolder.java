/*
 * Binds one item of a horizontal topic strip. It colours the title, time and source text for dark
 * or light mode, sets the item background, and shows a blurred cover image with square bottom
 * corners and the title. Site config decides whether the source and the time are shown.
 * getItemBgRes chooses a rounded or square-cornered background from the app setting, and
 * subclasses override it to change only the drawable.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.adapter.NewsVideoAdapter;

public class TopicHorizontalItemHolder extends BaseDataHolder<NewsVideoAdapter, XYBaseViewHolder, NewsItemBean> {
    /**
     * Read once at construction, so a later config change applies only to holders created
     * afterwards.
     */
    private final boolean isZssm;

    public TopicHorizontalItemHolder(NewsVideoAdapter adapter) {
        super(adapter);
        isZssm = SiteConfigHelper.isSourceHidden();
    }

    /**
     * Returns the rounded background when the app uses round images, otherwise the zero-corner
     * variant.
     */
    public int getItemBgRes() {
        if (BaseApplication.instance().isRoundImg()) {
            return R.drawable.shape_horizontal_video_bg;
        }
        return R.drawable.shape_horizontal_video_bg_corners_0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        TextView tvTitle = holder.getTextView(R.id.tv_title);
        TextView tvTime = holder.getTextView(R.id.tv_time);
        TextView tvSource = holder.getTextView(R.id.tv_source);
        if (ConfigManager.getInstance().isDarkMode()) {
            tvTitle.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_dd));
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_22));
            tvTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
            tvSource.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
        }

        holder.getView(R.id.recommend_layout).setBackgroundResource(getItemBgRes());
        holder.setVisibility(R.id.iv_play, View.GONE);
        holder.setImgBlur(R.id.iv_pic, bean.getCarouselImgUrl(), R.drawable.vc_default_image_16_9);

        // The bottom corners are set to zero so the image has square bottom corners whatever
        // radius the view is given elsewhere.
        RCImageView rcImageView = (RCImageView) holder.getView(R.id.iv_pic);
        rcImageView.setBottomLeftRadius(0);
        rcImageView.setBottomRightRadius(0);

        holder.setText(R.id.tv_title, bean.getTitle());

        String sourceName = bean.getSourceName();

        if (isZssm) { // this site shows no source label
            tvSource.setVisibility(View.GONE);
        } else {
            // With the source allowed, it is shown only when the name is non-empty; a null or
            // empty name hides it.
            if (!TextUtils.isEmpty(sourceName)) {
                tvSource.setVisibility(View.VISIBLE);
                tvSource.setText(sourceName);
            } else {
                tvSource.setVisibility(View.GONE);
            }
        }
        // The date format takes priority over the time format when both are enabled; if neither is
        // enabled, tv_time is not set on this bind and keeps whatever text it already had.
        if (SiteConfigHelper.showPublishDate()) {
            holder.setText(R.id.tv_time, TimeFormatUtils.formatDate(bean.getPublishTime()));
        } else if (SiteConfigHelper.showPublishTime()) {
            holder.setText(R.id.tv_time, TimeFormatUtils.formatTime(bean.getPublishTime(), false));
        }
    }
}
