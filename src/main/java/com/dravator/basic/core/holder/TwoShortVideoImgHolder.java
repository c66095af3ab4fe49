/*
 * Binds a two-column short-video cell. After the parent's bind, it sets a vertical-video cover
 * from the item's small cover, a source name and a duration label. loadCoverImage is overridden
 * empty, and the cover is set in bindData instead. The play count comes from whichever adapter
 * type holds the cell, and a PROPERTIES payload refreshes just that count without a full rebind.
 */
package com.dravator.basic.core.holder;

import app.channel.DurationUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.List;

import app.adapter.NewsAdapter;
import app.adapter.NewsCardAdapter;
import app.adapter.NewsVideoAdapter;
import app.adapter.BaseAdapter;

public class TwoShortVideoImgHolder extends ShortVideoImgHolder {

    public TwoShortVideoImgHolder(BaseAdapter adapter) {
        super(adapter);
    }

    /**
     * Subscribed items use the media bean's name, and others use the item's source name. A null
     * item, a missing media bean or an empty name falls back to the app name. For example, a
     * subscribed item with an empty media name gets the app name even when its source name is set.
     */
    private String getSourceName(NewsItemBean newsItemBean, Context context) {
        if (newsItemBean != null) {
            if (newsItemBean.isSubscribe()) {
                MediaBean mediaBean = newsItemBean.getMediaBean();
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getMediaName())) {
                    return mediaBean.getMediaName();
                }
            } else {
                if (!TextUtils.isEmpty(newsItemBean.getSourceName())) {
                    return newsItemBean.getSourceName();
                }
            }
        }
        return AppContextHolder.getAppName(context);
    }


    @Override
    public void loadCoverImage(XYBaseViewHolder holder, NewsItemBean itemBean) {
    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        TextView tv_visit = holder.getViewOrNull(R.id.tv_visit);
        NewsPropertiesBean properties = null;
        // Only NewsAdapter and NewsVideoAdapter supply properties; under any other adapter,
        // properties stay null and tv_visit is left as it was.
        BaseAdapter baseAdapter = getAdapter();
        if (baseAdapter instanceof NewsAdapter) {
            properties = ((NewsAdapter) baseAdapter).getNewsProperties(newsItemBean);
        } else if (baseAdapter instanceof NewsVideoAdapter) {
            properties = ((NewsVideoAdapter) baseAdapter).getProperties(newsItemBean);
        }
        if (tv_visit != null && properties != null) {
            int readCount = properties.getReadCount();
            // A count of 0 clears and hides the label; any other count is formatted and followed
            // by a fixed suffix.
            if (readCount == 0) {
                tv_visit.setText("");
                tv_visit.setVisibility(View.GONE);
            } else {
                tv_visit.setText(CountFormatUtils.formatCount(readCount) + "次播放");
                tv_visit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        holder.setImgViewForVerticalVideo(holder.getImageView(R.id.iv_pic).getId(),
                itemBean.getMCoverImg_s());

        holder.setText(R.id.tv_source_name, getSourceName(itemBean, holder.getContext()));

        // The article's duration wins whenever an article bean exists. For example, an article
        // with duration 0 plus media with duration 30 gives 0, so the label is hidden. The media
        // duration is read only when there is no article bean.
        int duration = 0;
        if (itemBean.getArticleBean() != null) {
            duration = itemBean.getArticleBean().getDuration();
        } else if (itemBean.getMediaBean() != null) {
            duration = itemBean.getMediaBean().getDuration();
        }
        if (duration > 0) {
            holder.setVisibility(R.id.tv_duration, View.VISIBLE);
            holder.setText(R.id.tv_duration, DurationUtils.formatDuration(duration));
        } else {
            holder.setVisibility(R.id.tv_duration, View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        // Only the PROPERTIES integer is handled here; other payloads are left to the parent.
        if (!payloads.isEmpty()) {
            List<Object> dataPayloads = payloads;
            for (Object obj : dataPayloads) {
                if (obj instanceof Integer) {
                    int objInt = (int) obj;
                    if (objInt == NewsCardAdapter.PAYLOAD_PROPERTIES) {
                        setNewsProperties(holder, itemBean, position);
                    }
                }
            }
        }
    }
}
