/*
 * Binds a live or replay entry to a vertical video player inside a list row. bindData sets up the
 * player from the item's LiveNewBean: its text, its stream or replay URL, its cover image and a
 * fixed set of playback and layout flags. It then wires the tap target that opens the live room.
 * The player bound last is kept in a field and exposed through getVideoPlayer. A payload update
 * with code 100 refreshes only the cover-info state, repeating the end of bindData without setting
 * up the player again.
 */
package com.dravator.basic.core.holder;

import adapter.DgTdLiveVideoAdapter;
import app.channel.ImageLoader;
import app.channel.NewsJumpHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class DgTdLiveVideoHolder extends BaseDataHolder<DgTdLiveVideoAdapter, XYBaseViewHolder, NewsItemBean> {

    private XYVerticalPlayer videoPlayer;


    public DgTdLiveVideoHolder(DgTdLiveVideoAdapter dgTdLiveVideoAdapter) {
        super(dgTdLiveVideoAdapter);
    }


    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean result, int position) {
        // Overwritten on every bind, so the field and getVideoPlayer point at the row bound last.
        videoPlayer = holder.getView(R.id.video_view);
        videoPlayer.setShowChannelHomeBtn(false);
        videoPlayer.setShowAlreadyPraiseBtn(false);
        // The item id and the play tag both take the news item's id.
        videoPlayer.setItemId(result.getId());
        videoPlayer.setLooping(true);
        videoPlayer.setPlayTag(result.getId());
        LiveNewBean bean = result.getNewLiveBean();
        String liveUserName = bean.getLiveUserName();
        // When the live state equals 2, the title and URL come from the live fields (the live
        // title and the HLS URL). Any other state uses the review title and the review URL.
        String liveTitle = bean.getLiveState() == 2 ? bean.getLiveTitle() : bean.getReviewTitle();
        videoPlayer.setVideoInfo("@"+liveUserName, liveTitle, "");
        String reviewUrl = bean.getLiveState() == 2 ? bean.getHlsUrl() : bean.getReviewUrl();
        // The source is set lazily and only when a URL exists. With an empty URL, this bind sets
        // no source on the player.
        if (!TextUtils.isEmpty(reviewUrl)) {
            videoPlayer.setUpLazy(reviewUrl, true, null, null, null);
        }
        videoPlayer.setTag(result);
        videoPlayer.setDetailed(false);
        // The cover uses the background image and falls back to the cover image when the
        // background URL is null or empty.
        String placeholderImageUrl = TextUtils.isEmpty(bean.getLiveBackgroundImg()) ? bean.getLiveCoverImg()
                : bean.getLiveBackgroundImg();
        final int picLoadPlaceholder = R.drawable.vc_default_image_9_16;
        videoPlayer.loadCoverImage(placeholderImageUrl, picLoadPlaceholder);
        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setShowFullPlayButton(false);
        videoPlayer.getTvExpandCollapse().setText("");
        videoPlayer.getGroupSeekProgress().setVisibility(View.GONE);
        // Removes the bottom block's padding and bottom margin. The cast requires the block's
        // LayoutParams to be RelativeLayout.LayoutParams.
        View clBottomContent = videoPlayer.getClBottomContent();
        clBottomContent.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clBottomContent.getLayoutParams();
        layoutParams.bottomMargin = 0;

        videoPlayer.updateLayout();

        ImageLoader.loadImage(holder.getContext(), holder.getImageView(R.id.iv_live_state), R.drawable.ic_dg_living, -1);
        holder.getView(R.id.fl_click_enter_live_room).setOnClickListener(v -> {
        });
        holder.getView(R.id.ll_click_enter_live_room).setOnClickListener(v -> {
            // 跳转直播间
            NewsJumpHelper.openLiveRoom(holder.getContext(), bean.getShareUrl());
        });
        // Shows or hides the cover info and the live-room tap target together, so the two always
        // stay in step. The payload path below repeats this same branch.
        if (result.getNewLiveBean().showLiveCoverInfo()) {
            videoPlayer.showCoverInfo(View.GONE, View.VISIBLE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
        } else {
            videoPlayer.hideCoverInfo(View.GONE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
        }
    }


    /**
     * Only the first payload is read, and it must be an Integer for the cast to work. The value
     * 100 re-runs just the cover-info branch. The player is looked up by id here, so the
     * videoPlayer field stays unchanged.
     */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean result, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, result, position, payloads);
        if (!payloads.isEmpty()) {
            // 封面信息刷新
            if ((int) payloads.get(0) == 100) {
                XYVerticalPlayer gsyVideoPlayer = holder.findViewById(R.id.video_view);
                if (result.getNewLiveBean().showLiveCoverInfo()) {
                    gsyVideoPlayer.showCoverInfo(View.GONE, View.VISIBLE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
                } else {
                    gsyVideoPlayer.hideCoverInfo(View.GONE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
                }
            }
        }
    }
}
