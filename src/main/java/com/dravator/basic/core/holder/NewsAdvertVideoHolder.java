/*
 * Binds a video advert row. It rounds the row container, sets up a looping advert player that
 * stays on its cover until played, and routes taps on the video surface to the adapter's item
 * click listener. It also sets the advert label, with a fixed fallback. The tag logic matches the
 * other video holders, so the player is identified by the selected or own item id.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import adapter.BaseListAdapter;

import app.adapter.NewsCardAdapter;

import audio.AudioPlayerManager;

public class NewsAdvertVideoHolder extends BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> {
    public NewsAdvertVideoHolder(NewsCardAdapter adapter) {
        super(adapter);
    }


    public String getVideoTag(NewsItemBean newsItemBean) {
        // A selected item on the adapter takes precedence over the row's own id. Otherwise an
        // article or subscription id is used, and any other kind of item gets an empty tag.
        if (getAdapter().getSelectedItem() != null) {
            return getAdapter().getSelectedItem().getId();
        }
        if (newsItemBean == null) {
            return "";
        } else if (newsItemBean.isArticle()) {
            NewsArticleBean item = newsItemBean.getArticleBean();
            return item == null ? "" : item.getId();
        } else if (newsItemBean.isSubscribe()) {
            MediaBean item = newsItemBean.getMediaBean();
            return item == null ? "" : item.getId();
        } else {
            return "";
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean mData, int position) {
        RCRelativeLayout container = holder.getViewOrNull(R.id.container);
        if (container != null) {
            // Both branches set a radius, so a recycled view never keeps a radius from another
            // row.
            if (BaseApplication.instance().isRoundImg()) {
                container.setRadius(SizeUtils.dp2px(4.0F));
            } else {
                container.setRadius(0);
            }
        }

        AdvertBean advertBean = mData.getAdvertBean();
        if (advertBean != null) {
            AdvertVideoPlayer videoView = (AdvertVideoPlayer) holder.getView(R.id.video_view);
            videoView.setPlayButtonPosition(2);
            // Taps on the video surface go to the adapter's item click listener, if one is set,
            // instead of toggling playback. The position and item are captured from this bind.
            videoView.getSurface_container().setOnClickListener(v -> {
                if (getAdapter().getItemClickListener() != null) {
                    getAdapter().getItemClickListener().itemClick(position, mData, v);
                }
            });
            videoView.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
            videoView.setThumbPlay(true);
            videoView.setDetailed(false);
            // The adapter's play-disabled flag is passed to the player on every bind, so a change
            // to the flag takes effect when rows rebind.
            videoView.setUnPlay(getAdapter().isPlayDisabled());
            videoView.setNetworkBgStatus(View.GONE);
            videoView.loadCoverImage(advertBean.getCoverPath(), R.drawable.vc_default_image_16_9);
            // Lazy setup together with looping means the advert repeats once started, but it does
            // not start from binding alone.
            videoView.setUpLazy(advertBean.getVideoUrl(), true, null, null, null);
            videoView.setLooping(true);
            // Tag and position are set after the URL so that the video manager can match this
            // player to the row.
            videoView.setPlayTag(getVideoTag(mData));
            videoView.setPlayPosition(position);
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getFullscreenButton().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.setShowPauseCover(true);
            videoView.setReleaseWhenLossAudio(true);
            if (videoView.getGSYVideoManager() != null) {
                // Audio is stopped only when a video manager exists, it reports playing and the
                // row's view is not focusable.
                if (!holder.itemView.isFocusable() && videoView.getGSYVideoManager().isPlaying()) {
                    AudioPlayerManager.stopAudio();
                }
            }
            String label = advertBean.getLabel();
            // An advert with no label text gets a fixed fallback label instead of an empty tag.
            if (TextUtils.isEmpty(label)) {
                label = "广告";
            }
            holder.setText(R.id.tv_label, label);

        }

    }
}
