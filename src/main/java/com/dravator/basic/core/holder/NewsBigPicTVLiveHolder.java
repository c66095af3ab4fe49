/*
 * Binds a big-picture TV or radio program card that counts down to the program start and then
 * plays it inline. Each bind stamps the item on the item view and cancels any cover load left from
 * an earlier bind, so late callbacks cannot touch a recycled view. Before the start it loads the
 * cover as a bitmap for the player thumbnail and a blurred strip behind the card, and runs a
 * minutes-and-seconds countdown; at or after the start it shows the animated live badge, builds
 * the player and starts playback. Taps on the video surface or thumbnail go to the adapter's item
 * click listener.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.linecorp.apng.ApngDrawable;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.dravator.basic.common.utils.BlurTransformation;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.core.widget.media.CoverVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.adapter.NewsCardAdapter;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class NewsBigPicTVLiveHolder extends NewsCardViewHolder implements View.OnClickListener {
    public NewsBigPicTVLiveHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, final int position) {
        super.bindData(holder, item, position);
        // The item is stored on the item view under the countdown id, and onFinish compares
        // against it by reference to know whether the view still shows this item.
        holder.itemView.setTag(R.id.tv_countdown, item);
        // A cover target from an earlier bind is kept under the background id; clearing it cancels
        // that load so its bitmap cannot land on the thumbnail or background of the item now
        // bound.
        Object oldCoverTarget = holder.itemView.getTag(R.id.iv_bg);
        if (oldCoverTarget instanceof CustomTarget) {
            Glide.with(holder.itemView.getContext()).clear((CustomTarget<?>) oldCoverTarget);
            holder.itemView.setTag(R.id.iv_bg, null);
        }
        TelevisionRadioProgramBean liveBean = item.getTvRadioProgramBean();
        holder.setText(R.id.tv_tv_live_time, TimeFormatUtils.formatStartTime(liveBean.getStartTime()));
        holder.setTextColor(R.id.tv_tv_live_time, AppThemeInstance.getInstance().getThemeColorValue());
        // The start time is already a long and is compared with System.currentTimeMillis()
        // directly as a millisecond timestamp.
        long startTime = liveBean.getStartTime();
        long curTime = System.currentTimeMillis();
        if (curTime < startTime) {
            holder.setVisibility(R.id.ll_time, true);
            holder.setVisibility(R.id.cvLiveContainer, false);
            final CoverVideoPlayer player = (CoverVideoPlayer) holder.getView(R.id.video_player);
            final String coverUrl = liveBean.getCover_s();
            // When the bitmap arrives, its bottom strip is blurred into the background view and
            // the full bitmap becomes the player thumbnail; when the load is cleared, the
            // thumbnail falls back to the placeholder drawable.
            CustomTarget<Bitmap> coverTarget = Glide.with(holder.itemView.getContext()).asBitmap()
                    .load(coverUrl)
                    .placeholder(R.drawable.vc_default_image_16_9)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 加载成功
                            blur(holder.itemView.getContext(), coverUrl, resource, holder.getImageView(R.id.iv_bg));
                            player.getThumbImage().setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // 加载被清除
                            player.getThumbImage().setImageDrawable(placeholder);
                        }
                    });
            // Storing the target here lets the next bind of this view cancel it.
            holder.itemView.setTag(R.id.iv_bg, coverTarget);

            // The player is not built in this branch, so taps on the thumbnail only open the item.
            bindVideoClick(holder, item, position);

            CountdownTextView tvCountDown = (CountdownTextView) holder.getTextView(R.id.tv_countdown);
            tvCountDown.setEndTime(startTime).setCountdownListener(new CountdownTextView.CountdownListener() {
                @Override
                public void onTick(long count, long token) {
                    // count is treated as seconds and split only into minutes and seconds, each
                    // padded to two digits; for example 125 gives 02:05, and minutes are not
                    // folded into hours, so 3725 gives 62:05.
                    long minutes = count / 60;
                    String sMinutes = String.valueOf(minutes);
                    if (minutes < 10) {
                        sMinutes = "0" + minutes;
                    }
                    long second = count % 60;
                    String sSecond = String.valueOf(second);
                    if (second < 10) {
                        sSecond = "0" + second;
                    }
                    tvCountDown.setText(String.format("%s:%s", sMinutes, sSecond));
                }

                @Override
                public void onFinish() {
                    // The reference check keeps a recycled view that now shows another item from
                    // being switched to the live layout.
                    if (holder.itemView.getTag(R.id.tv_countdown) == item) {
                        bindLiving(holder, item, position);
                    }
                }
            }).start();
        } else {
            // At or after the start time the live layout is shown right away, with no countdown.
            bindLiving(holder, item, position);
        }

    }

    /**
     * Decoding the animated live badge can throw, and the exception is swallowed so the live
     * container still shows and the video is still bound.
     */
    private void bindLiving(XYBaseViewHolder holder, NewsItemBean newsItem, int position) {
        holder.setVisibility(R.id.ll_time, false);
        holder.setVisibility(R.id.cvLiveContainer, true);
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion.decode(holder.mContext.getResources(), R.drawable.ic_news_tv_living, null, null);
            apngDrawable.start();

            holder.getImageView(R.id.iv_tv_living).setImageDrawable(apngDrawable);
        } catch (Exception e) {

        }
        bindVideo(holder, newsItem, position);
    }

    private void bindVideo(XYBaseViewHolder holder, NewsItemBean item, int position) {
        CoverVideoPlayer player = (CoverVideoPlayer) holder.getView(R.id.video_player);
        // Click routing is reapplied on every call, including the one from onFinish, before the
        // playing-state check.
        bindVideoClick(holder, item, position);
        // A player already playing is not rebuilt, so a running stream survives rebinding.
        if (!player.getCurrentPlayer().isInPlayingState()) {
            TelevisionRadioProgramBean tv = item.getTvRadioProgramBean();
            player.loadCoverImage(holder.mContext, tv.getCover_s());
            player.setContentId(item.getContentId());
            // The URL from getVideoUrl is replaced by an empty string when it is null or empty.
            String playUrl = getVideoUrl(tv);
            new GSYVideoOptionBuilder().setUrl(TextUtils.isEmpty(playUrl) ? "" : playUrl)
                    .setPlayTag(getVideoTag(item))
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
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

            // Clicking the start button in code begins playback as soon as the player is built, so
            // the live card plays without a tap.
            player.getStartButton().performClick();
        }
    }

    private void bindVideoClick(XYBaseViewHolder holder, NewsItemBean item, int position) {
        CoverVideoPlayer player = (CoverVideoPlayer) holder.getView(R.id.video_player);
        // Both the surface container and the thumbnail forward taps with the position captured at
        // bind time; with no listener set, a tap does nothing.
        player.getSurface_container().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter().getOnItemClickListener() != null) {
                    getAdapter().getOnItemClickListener().onItemClick(getAdapter(), v, position);
                }
            }
        });

        player.getThumbImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter().getOnItemClickListener() != null) {
                    getAdapter().getOnItemClickListener().onItemClick(getAdapter(), v, position);
                }
            }
        });

    }

    /**
     * The channel live URL is the default; when both the VOD data and its news object exist, the
     * news path replaces it, even if that path is null.
     */
    private String getVideoUrl(TelevisionRadioProgramBean tv) {
        String url = tv.getChannelLiveUrl();
        if (tv.getProgramVodData() != null) {
            if (tv.getProgramVodData().getProgramVodNewsVo() != null) {
                url = tv.getProgramVodData().getProgramVodNewsVo().getPath();
            }
        }
        return url;
    }

    public void blur(Context context, String cover, Bitmap image, ImageView view) {
        // Crops the bottom 21.89 percent of the bitmap at full width; for a 1000-pixel-high image
        // mHeight is 218 and the crop starts at y 782. The crop is then loaded into the view
        // through BlurTransformation with the cover URL and 0.25.
        int mHeight = (int) (image.getHeight() * 0.2189);
        int mWidth = image.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(image, 0, image.getHeight() - mHeight, mWidth, mHeight);
        Glide.with(context)
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(cover, 0.25f)))
                .into(view);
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
