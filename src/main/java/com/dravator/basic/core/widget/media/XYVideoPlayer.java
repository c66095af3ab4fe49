package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.dao.utils.ImageLoadUtils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;

import audio.AudioPlayerManager;

/**
 * The video player of the news cards: a player that, once started, is the one the list pages
 * pause, resume and release by its tag and position.
 */
public class XYVideoPlayer extends StandardGSYVideoPlayer {

    public XYVideoPlayer(Context context) {
        super(context);
    }

    public XYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView coverImage;

    /** The picture shown until the video plays; blur fills the sides of a picture narrower than the player. */
    public void loadCoverImage(String url, int placeholder, boolean blur) {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(blur ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            addView(coverImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        ImageLoadUtils.loadImage(0, getContext(), coverImage, url, placeholder, placeholder);
    }

    public ImageView getCoverImage() {
        if (coverImage == null) {
            loadCoverImage(null, 0, false);
        }
        return coverImage;
    }

    public void loadCoverImage(String url, int placeholder) {
        loadCoverImage(url, placeholder, false);
    }

    public void setCoverImage(String url, int placeholder) {
        coverOriginUrl = url;
        loadCoverImage(url, placeholder, false);
    }

    /** The cover, which a tap on starts the video. */
    public View getThumbImageViewLayout() {
        return getCoverImage();
    }

    public View getIvPlayThumb() {
        return getStartButton();
    }

    /** The news the video belongs to, for its statistics. */
    private String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentTitle(String title) {
        getTitleTextView().setText(title);
    }

    @Override
    public void startPlayLogic() {
        AudioPlayerManager.getInstance().setCurrentPlayer(this);
        super.startPlayLogic();
    }

    /** An audio stream: the cover stays shown while it plays. */
    private boolean audio;

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isAudio() {
        return audio;
    }

    /** Whether the start button shows over the cover. */
    public void setShowPlayBtn(boolean show) {
        getStartButton().setVisibility(show ? VISIBLE : GONE);
    }

    /** The button that shrinks the player into a small window over the app. */
    private ImageView showSmallButton;

    public ImageView getmIvShowSmall() {
        if (showSmallButton == null) {
            showSmallButton = new ImageView(getContext());
            showSmallButton.setImageResource(android.R.drawable.ic_menu_slideshow);
            showSmallButton.setContentDescription("小窗");
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            addView(showSmallButton, new LayoutParams(size, size, android.view.Gravity.TOP | android.view.Gravity.END));
        }
        return showSmallButton;
    }

    public void setShowSmall(boolean showSmall) {
        getmIvShowSmall().setVisibility(showSmall ? VISIBLE : GONE);
    }

    /** A live stream (no end, no seeking) and the channel it is. */
    private boolean live;
    private RTFLiveBean liveBean;

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLive() {
        return live;
    }

    public void setLiveBean(RTFLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public RTFLiveBean getLiveBean() {
        return liveBean;
    }

    /** Whether playing audio also shows a notification (none here: kept as asked). */
    private boolean notify;

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /** The speed button is not drawn here; the player keeps whether it should show. */
    private boolean speedViewVisible = true;

    public void setSpeedViewVisible(boolean visible) {
        speedViewVisible = visible;
    }

    private String coverOriginUrl;

    /** The cover alone: the picture, with the start button over it. */
    public void setCoverOnly(String url, int placeholder) {
        coverOriginUrl = url;
        loadCoverImage(url, placeholder);
    }

    public String getmCoverOriginUrl() {
        return coverOriginUrl;
    }

    /** An audio stream keeps its cover shown. */
    public void showAudioCover() {
        getCoverImage().setVisibility(VISIBLE);
    }

    /** Before a play: the cover and the start button show. */
    public void prepareView() {
        getCoverImage().setVisibility(VISIBLE);
        getStartButton().setVisibility(VISIBLE);
    }

    /** The back and fullscreen buttons hide until the player is touched. */
    public void hideControls() {
        getFullscreenButton().setVisibility(GONE);
        setOnClickListener(v -> getFullscreenButton().setVisibility(VISIBLE));
    }

    public String getPlayUrl() {
        return mUrl;
    }

    public String getPlayTitle() {
        return mTitle;
    }

    /** Where the start button sits: 1 at the lower left, else in the middle. */
    public void setPlayButtonPosition(int position) {
        LayoutParams params = (LayoutParams) getStartButton().getLayoutParams();
        params.gravity = position == 1 ? android.view.Gravity.BOTTOM | android.view.Gravity.START : android.view.Gravity.CENTER;
        getStartButton().setLayoutParams(params);
    }
}
