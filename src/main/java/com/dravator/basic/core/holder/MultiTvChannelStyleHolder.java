/*
 * Shows a video player with a horizontal row of channel tabs above it. Tapping a tab switches the
 * player to that channel's first article. bindData sets up the player, builds a new ChannelAdapter
 * whose click callback reaches back into bindVideoPlayer, and then plays the channel last
 * selected. The holder keeps the player reference, the channel list and the selected index in
 * fields between calls. The adapter keeps its own selected index for highlighting.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.response.news.MultiTvChannelBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.List;
import java.util.function.Consumer;

import adapter.BaseListAdapter;

import app.adapter.NewsCardAdapter;

import audio.AudioPlayerManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class MultiTvChannelStyleHolder extends BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> {
    /**
     * Holds the player found in the most recent bindData call. bindVideoPlayer and the completion
     * callback act on whatever this field holds when they run.
     */
    private XYVideoPlayer videoPlayer;
    /**
     * Kept on the holder so that a rebind restores the highlight, scroll position and video to the
     * channel last played. It changes only once bindVideoPlayer finds a playable article.
     */
    private int selectedPosition = 0;
    private List<MultiTvChannelBean> multiTvChannelBeanList;

    public MultiTvChannelStyleHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    private void bindVideoPlayer(int position) {
        // An index past the end, such as 3 in a three-channel list, returns early and leaves the
        // current video as it is.
        if (multiTvChannelBeanList == null || position >= multiTvChannelBeanList.size()) {
            return;
        }
        MultiTvChannelBean multiTvChannelBean = multiTvChannelBeanList.get(position);
        if (multiTvChannelBean == null || multiTvChannelBean.getNewsItemBeanList() == null
                || multiTvChannelBean.getNewsItemBeanList().isEmpty()) {
            return;
        }
        // Only the first news item of a channel is played.
        NewsItemBean newsItemBean = multiTvChannelBean.getNewsItemBeanList().get(0);
        if (newsItemBean == null || newsItemBean.getArticleBean() == null) {
            return;
        }
        NewsArticleBean articleBean = newsItemBean.getArticleBean();
        selectedPosition = position;

        videoPlayer.loadCoverImage(articleBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9, true);
        // Lazy setup takes the stream URL without starting playback, so the cover image stays
        // visible until the user plays.
        videoPlayer.setUpLazy(articleBean.getMoVideoPath(), true, null, null, null);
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
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        videoPlayer = holder.itemView.findViewById(R.id.video_view);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setPlayTag(getVideoTag(newsItemBean));
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.getFullscreenButton().setOnClickListener(v ->
                videoPlayer.startWindowFullscreen(holder.getContext(), false, true));
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // When playback finishes on its own, the player leaves fullscreen first so it is back in
        // the list, and then any audio is stopped.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                AudioPlayerManager.stopAudio();
            }
        });

        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        RecyclerView rvChannel = holder.itemView.findViewById(R.id.rv_channel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false);
        layoutManager.setStackFromEnd(true);
        rvChannel.setLayoutManager(layoutManager);
        // A tap reports its index back to bindVideoPlayer, which swaps the player's cover and
        // stream.
        ChannelAdapter channelAdapter = new ChannelAdapter(R.layout.item_tv_channel, index -> bindVideoPlayer(index));
        channelAdapter.setSelectedPosition(selectedPosition);
        rvChannel.setAdapter(channelAdapter);
        rvChannel.scrollToPosition(selectedPosition);
        // Assigned before the bindVideoPlayer call below, because that call reads this field.
        multiTvChannelBeanList = styleCardBean.getBroatcastBeanList();
        channelAdapter.setData(multiTvChannelBeanList);
        bindVideoPlayer(selectedPosition);
    }

    /**
     * Renders each channel title as a tab and highlights the tab at selectedPosition. A tap
     * updates the highlight and forwards the index to the listener given to the constructor.
     */
    public static class ChannelAdapter extends BaseListAdapter<MultiTvChannelBean, XYBaseViewHolder> {
        public int selectedPosition = 0;
        public Consumer<Integer> clickListener;

        public ChannelAdapter(int layoutId, Consumer<Integer> listener) {
            super(layoutId);
            clickListener = listener;
        }

        @Override
        public void convert(XYBaseViewHolder holder, MultiTvChannelBean multiTvChannelBean) {
            TextView textView = holder.getView(R.id.tv_channel_name);
            textView.setText(multiTvChannelBean.getChannelInfo().getTitle());
            // Captured when the row is bound. The click handler uses this captured value.
            int position = holder.getItemPosition();
            if (position == selectedPosition) {
                textView.setBackgroundResource(R.drawable.shape_corner_11_red_bg);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.shape_corner_11_red);
                textView.setTextColor(Color.parseColor("#FFDF5428"));
            }
            textView.setOnClickListener(v -> onChannelClick(position, v));
        }

        /**
         * For example, tapping index 2 sets selectedPosition to 2 and redraws every row so the old
         * highlight clears. It then stops audio and passes 2 to the listener.
         */
        public final void onChannelClick(int position, View v) {
            selectedPosition = position;
            notifyDataSetChanged();
            AudioPlayerManager.stopAudio();
            clickListener.accept(position);
        }

        /**
         * Only the row at the new index is refreshed.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
        }
    }
}
