/*
 * Binds a big-picture live card in a news list to one of three looks, chosen by comparing the live
 * start time with the device clock and by the live state. Before the start it shows the formatted
 * start time, a day, hour, minute and second countdown and a cover, and when that countdown ends
 * while the view still shows the same item it switches to the live layout. After the start, state
 * 3 shows a replay with the video bound directly, and any other state shows the live badge and the
 * live layout. Video setup goes through bindVideo, which skips a player already playing, and taps
 * on the thumbnail go to the adapter's item click listener.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.core.widget.marquee.Marquee3TextView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.dravator.basic.dao.utils.ImageLoadUtils;

import java.util.List;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.adapter.NewsCardAdapter;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class NewsBigPicNewLiveHolder extends BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> implements View.OnClickListener {
    public NewsBigPicNewLiveHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, final int position) {
        ImageLoadUtils.loadImageByName(holder.getImageView(R.id.iv_tv_title), "icon_news_new_live_head_pzh.png");
        final LiveNewBean liveNewBean = item.getNewLiveBean();
        TextView tvLiveTime = holder.getTextView(R.id.tv_tv_live_time);

        tvLiveTime.setText(TimeFormatUtils.formatTime(liveNewBean.getStartTime(), "yyyy-MM-dd HH:mm"));
        tvLiveTime.setTextColor(AppThemeInstance.getInstance().getThemeColorValue());

        ImageView ivLiveState = holder.getImageView(R.id.iv_live_state);
        // The start time string is parsed to epoch milliseconds so it can be compared with
        // System.currentTimeMillis(), and the same value becomes the countdown end time.
        long startTime = TimeFormatUtils.parseToMillis(liveNewBean.getStartTime());
        long curTime = System.currentTimeMillis();
        // Only a start strictly in the future counts as upcoming; at the exact start millisecond
        // the else branch treats the live as begun.
        if (curTime < startTime) {
            ivLiveState.setVisibility(View.GONE);
            tvLiveTime.setTextSize(12);
            holder.setVisibility(R.id.ll_time, true);
            holder.setVisibility(R.id.cvLiveContainer, false);
            final XYVideoPlayer player = (XYVideoPlayer) holder.getView(R.id.video_player);

            // Only click routing is set in this branch and bindVideo is not called, so the
            // upcoming card shows a cover that opens the item rather than playing it.
            bindVideoClick(holder, item, position);

            player.setCoverImage(liveNewBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            CountdownTextView tvCountDown = (CountdownTextView) holder.getTextView(R.id.tv_countdown);
            // The item is stored on the countdown view itself so onFinish can tell whether the
            // view still shows this item when time runs out; the else branch clears it.
            tvCountDown.setTag(R.id.tv_countdown, item);
            tvCountDown.setEndTime(startTime).setCountdownListener(new CountdownTextView.CountdownListener() {
                @Override
                public void onTick(long count, long token) {
                    // count is treated as seconds and split into whole days, hours, minutes and
                    // seconds; for example 90061 gives 1 day with 3661 left, then 1 hour with 61
                    // left, then 1 minute and 1 second, shown as 1天 01:01:01.
                    long days = count / 86400;
                    count = count % 86400;
                    long hours = count / 3600;
                    count = count % 3600;
                    long minutes = count / 60;
                    long second = count % 60;
                    // Hours, minutes and seconds are zero-padded to two digits, while days are not
                    // padded.
                    String sHours = String.valueOf(hours);
                    if (hours < 10) {
                        sHours = "0" + hours;
                    }
                    String sMinutes = String.valueOf(minutes);
                    if (minutes < 10) {
                        sMinutes = "0" + minutes;
                    }
                    String sSecond = String.valueOf(second);
                    if (second < 10) {
                        sSecond = "0" + second;
                    }
                    tvCountDown.setText(String.format("%s天 %s:%s:%s", days, sHours, sMinutes, sSecond));
                }

                // The reference comparison against the stored item means a recycled view now
                // showing another item, or one whose tag was cleared, is not switched to the live
                // layout.
                @Override
                public void onFinish() {
                    //开始直播
                    if (tvCountDown.getTag(R.id.tv_countdown) == item) {
                        bindLiving(holder, item, position);
                    }
                }
            }).start();
        } else {
            // Clearing the tag keeps a countdown started by an earlier bind of this view from
            // switching it to the live layout in onFinish.
            holder.getTextView(R.id.tv_countdown).setTag(R.id.tv_countdown, null);
            // State 3 is treated as a replay: the badge becomes the review icon, the time label is
            // replaced with fixed text, and both the time row and live container are hidden before
            // the video is bound.
            if (liveNewBean.getLiveState() == 3) {
                ivLiveState.setVisibility(View.VISIBLE);
                ivLiveState.setImageResource(R.drawable.ic_news_new_live_review);
                tvLiveTime.setTextSize(14);
                tvLiveTime.setText("直播回顾");
                holder.setVisibility(R.id.ll_time, false);
                holder.setVisibility(R.id.cvLiveContainer, false);
                bindVideo(holder, item, position);
            } else {
                ivLiveState.setVisibility(View.VISIBLE);
                ivLiveState.setImageResource(R.drawable.ic_news_new_living);
                tvLiveTime.setTextSize(14);
                tvLiveTime.setText("直播中");
                // Any other state after the start time is treated as live, and bindLiving shows
                // the live container and binds the video.
                bindVideoClick(holder, item, position);
                bindLiving(holder, item, position);
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        // Only Integer payloads are read; the stop and start constants pause or resume the marquee
        // title, and any other value is ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Marquee3TextView view = (Marquee3TextView) holder.getView(R.id.tv_tv_title);
                    if ((int) payload == NewsCardAdapter.PAYLOAD_STOP_SCROLL) {
                        view.stopScroll();
                    } else if ((int) payload == NewsCardAdapter.PAYLOAD_START_SCROLL) {
                        view.startScroll();
                    }
                }
            }
        }
    }

    /**
     * Switches from the countdown row to the live container, tints the live icon white and binds
     * the video; it runs both directly and from the countdown's onFinish, so it must work on a
     * view already set up for the upcoming state.
     */
    private void bindLiving(XYBaseViewHolder holder, NewsItemBean item, int position) {
        holder.setVisibility(R.id.ll_time, false);
        holder.setVisibility(R.id.cvLiveContainer, true);
        holder.getImageView(R.id.iv_tv_living).setColorFilter(Color.WHITE);
        bindVideo(holder, item, position);
    }

    private void bindVideo(XYBaseViewHolder holder, NewsItemBean item, int position) {
        XYVideoPlayer player = (XYVideoPlayer) holder.getView(R.id.video_player);
        // A player that is already playing is left untouched, so rebinding the same view does not
        // reset a running stream.
        if (!player.getCurrentPlayer().isInPlayingState()) {
            LiveNewBean liveNewBean = item.getNewLiveBean();
            player.setCoverImage(liveNewBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            player.setContentId(item.getContentId());
            player.setContentTitle(item.getTitle());
            player.getBackButton().setVisibility(View.GONE);
            String playUrl;
            // State 2 plays the HLS live stream and every other state, including 3, plays the
            // review URL; a null or empty URL becomes an empty string before the player is built.
            if (liveNewBean.getLiveState() == 2) {
                playUrl = liveNewBean.getHlsUrl();
            } else {
                playUrl = liveNewBean.getReviewUrl();
            }
            new GSYVideoOptionBuilder().setUrl(TextUtils.isEmpty(playUrl) ? "" : playUrl)
                    .setPlayTag(getVideoTag(item))
                    .setPlayPosition(position)
                    .setThumbPlay(true)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        // Completion and error both leave fullscreen before calling GSYVideoManager.releaseAllVideos().
                        // onPlayError does not call the super method.
                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            if (player.isIfCurrentIsFullscreen()) {
                                player.onBackFullscreen();
                            }
                            GSYVideoManager.releaseAllVideos();
                        }

                        @Override
                        public void onPlayError(String url, Object... objects) {
                            if (player.isIfCurrentIsFullscreen()) {
                                player.onBackFullscreen();
                            }
                            GSYVideoManager.releaseAllVideos();
                        }
                    })
                    .build(player);
        }
    }

    /**
     * Hides the play thumbnail icon and routes taps on the thumbnail layout to the adapter's item
     * click listener with the position captured at this bind; nothing happens when no listener is
     * set.
     */
    private void bindVideoClick(XYBaseViewHolder holder, NewsItemBean item, final int position) {
        XYVideoPlayer player = (XYVideoPlayer) holder.getView(R.id.video_player);
        player.getIvPlayThumb().setVisibility(View.GONE);
        player.getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter().getOnItemClickListener() != null) {
                    getAdapter().getOnItemClickListener().onItemClick(getAdapter(), v, position);
                }
            }
        });
    }

    /**
     * The channel id wins whenever the adapter has a channel; otherwise an article's or subscribed
     * media's id is used, and a missing item, missing bean or any other item type yields an empty
     * string.
     */
    public String getVideoTag(NewsItemBean newsItem) {
        if (getAdapter().getChannelBean() != null) {
            return getAdapter().getChannelBean().getId();
        }
        if (newsItem == null) {
            return "";
        }
        if (newsItem.isArticle()) {
            NewsArticleBean articleBean = newsItem.getArticleBean();
            if (articleBean == null) {
                return "";
            } else {
                return articleBean.getId();
            }
        } else if (newsItem.isSubscribe()) {
            MediaBean mediaBean = newsItem.getMediaBean();
            if (mediaBean == null) {
                return "";
            } else {
                return mediaBean.getId();
            }
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {

    }
}
