package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.utils.NewsUtils;
import com.dravator.basic.dao.utils.TextColors;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import java.util.List;

import app.adapter.NewsCardAdapter;

/**
 * Binds a news card: its title, the source and time line, the type label, the media header and
 * the praise/comment/collect counts of the adapter's properties. Card styles add their pictures.
 */
public class NewsCardViewHolder extends BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsCardViewHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        if (itemBean != null) {
            setThemeColor(holder);
        }
    }

    /** Payloads of the adapter: properties and follow states are drawn again. */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                int value = (int) payload;
                if (value == NewsCardAdapter.PAYLOAD_PROPERTIES) {
                    setBottomShareCommentPraise(holder, itemBean, position);
                } else if (value == NewsCardAdapter.PAYLOAD_FOLLOW) {
                    setSubscribeHeader(holder, itemBean, position);
                }
            }
        }
    }

    /** Clicks on a view inside the card go to the adapter's item view listener. */
    @Override
    public void setOnItemViewClickListener(View view, int position) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
                }
            });
        }
    }

    public void setThemeColor(XYBaseViewHolder holder) {
    }

    public void setTitle(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        TextView title = holder.getTextView(R.id.tv_news_title);
        if (title == null || itemBean.getTitle() == null) {
            return;
        }
        TextColors.applyTextColor(title, itemBean.getId());
        title.setText(Html.fromHtml(itemBean.getTitle()));
    }

    /** Source, publish time and the comment count of the bottom line. */
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        holder.setText(R.id.tv_news_source, itemBean.getSourceName());
        holder.setVisibility(R.id.tv_news_source, !TextUtils.isEmpty(itemBean.getSourceName()));
        if (!TextUtils.isEmpty(itemBean.getPublishTime())) {
            holder.setText(R.id.tv_news_time, TimeFormatUtils.formatTime(itemBean.getPublishTime(), true));
        }
        holder.setVisibility(R.id.tv_news_time, !TextUtils.isEmpty(itemBean.getPublishTime()));
        bindTagView(holder, itemBean);
    }

    /** The label of the content type (pictures, video, live ...); hidden when it has none. */
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean itemBean) {
        String label = NewsUtils.getContentTypeLabel(itemBean);
        holder.setText(R.id.tv_news_tag, label);
        holder.setVisibility(R.id.tv_news_tag, !TextUtils.isEmpty(label));
    }

    /** Media posts show their media's name and follow state when the adapter shows subscriptions. */
    public void setSubscribeHeader(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        MediaBean mediaBean = itemBean.getMediaBean();
        if (!itemBean.isSubscribe() || mediaBean == null || !getAdapter().isShowSubscribe()) {
            holder.setVisibility(R.id.follow_btn, View.GONE);
            return;
        }
        holder.setVisibility(R.id.follow_btn, View.VISIBLE);
        holder.setText(R.id.follow_btn, holder.getContext().getString(mediaBean.getIsSubScribe() == 1
                ? R.string.news_item_followed : R.string.news_item_follow));
        setOnItemViewClickListener(holder.getViewOrNull(R.id.follow_btn), position);
    }

    /** The counts that the adapter's properties hold for the item. */
    public void setBottomShareCommentPraise(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        NewsPropertiesBean properties = getAdapter().getPropertiesOf(itemBean);
        showCount(holder, R.id.tv_read_count, properties.getReadCount());
        showCount(holder, R.id.tv_comment_count, itemBean.getCommentCount());
        showCount(holder, R.id.tv_praise, properties.getPraiseCount());
        setOnItemViewClickListener(holder.getViewOrNull(R.id.tv_praise), position);
        setOnItemViewClickListener(holder.getViewOrNull(R.id.tv_comment), position);
        setOnItemViewClickListener(holder.getViewOrNull(R.id.tv_collect), position);
    }

    private void showCount(XYBaseViewHolder holder, int id, int count) {
        holder.setText(id, CountFormatUtils.format(count));
        holder.setVisibility(id, count > 0);
    }

    public void setVideoPlayBtnPosition(XYBaseViewHolder holder) {
    }

    /** The list scrolled sideways by this much; cards whose row follows the list's scroll move it. */
    public void setScrollHor(int dx) {
    }
}
