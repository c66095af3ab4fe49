package com.zenbefen.android.factory.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.ProgramBaseAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.Map;

/**
 * The factory's video player: a GSYVideoPlayer in a frame sized by the video's ratio over the given
 * width (16:9 where the video gives none), with the programme's logo as its cover. Its buttons call
 * the page's VideoPlayListener: full screen, back. The page's lifecycle pauses, resumes and
 * releases it.
 */
public class VideoPlayerBase extends FrameLayout {
    protected StandardGSYVideoPlayer player;
    protected ImageView logoView;
    protected VideoPlayListener listener;
    protected HogeActionBar actionBar;
    protected String sign;
    protected Map<String, String> module_data;
    protected String programName;
    protected String videoUrl;
    protected boolean isAudio;
    /** An audio programme's logo goes too while it plays. */
    protected boolean hideAudioLogo;
    protected boolean autoRotate;
    protected boolean hasFixedActionBar;
    protected boolean landscape;
    protected boolean uploadLive;
    /** A live stream (set by the live pages). */
    protected boolean live;
    protected String uploadId;
    protected ProgramBaseAdapter dramaAdapter;
    private int portraitWidth;
    private boolean verticalFull;
    private boolean vertical;
    protected VideoOrientationPortraitFullListener verticalFullListener;
    private int portraitHeight;

    public VideoPlayerBase(Context context) {
        super(context);
        player = new StandardGSYVideoPlayer(context);
        addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(logoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vertical) updateOrientationPortraitFull();
                else if (listener != null) listener.fullScreen();
            }
        });
        player.getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.back();
            }
        });
    }

    /** The module and the frame: width wide, as high as the video's ratio asks. */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int ratioWidth, int ratioHeight, int width) {
        this.sign = sign;
        this.module_data = module_data;
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            ratioWidth = 16;
            ratioHeight = 9;
        }
        portraitWidth = width;
        portraitHeight = width * ratioHeight / ratioWidth;
        return this;
    }

    public VideoPlayerBase showWithActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    public VideoPlayerBase setHasFixedActionBar(boolean hasFixedActionBar) {
        this.hasFixedActionBar = hasFixedActionBar;
        return this;
    }

    public VideoPlayerBase displayLogo(String url) {
        ImageLoaderUtil.loadingImg(getContext(), url, logoView);
        logoView.setVisibility(View.VISIBLE);
        return this;
    }

    public VideoPlayerBase setProgramName(String programName) {
        this.programName = programName;
        player.getTitleTextView().setText(programName);
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.listener = listener;
        return this;
    }

    /** "1" for an audio programme: the logo stays over the player while it plays. */
    public VideoPlayerBase setIs_audio(String is_audio) {
        isAudio = "1".equals(is_audio);
        return this;
    }

    public VideoPlayerBase setHideAudioLogo(boolean hideAudioLogo) {
        this.hideAudioLogo = hideAudioLogo;
        return this;
    }

    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    /** The portrait frame (see setVideoLayoutBaseData). */
    public VideoPlayerBase onOrientationPortrait() {
        landscape = false;
        if (portraitWidth > 0) setFrame(portraitWidth, portraitHeight);
        return this;
    }

    /** The whole screen. */
    public VideoPlayerBase onOrientationLandscape() {
        landscape = true;
        setFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    private void setFrame(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** Told when a vertical video takes the whole page or leaves it (updateOrientationPortraitFull). */
    public VideoPlayerBase setVideoVerticalFullListener(VideoOrientationPortraitFullListener listener) {
        verticalFullListener = listener;
        return this;
    }

    /** The share button over the video: this player has none (its page's title bar shares), so nothing changes. */
    public VideoPlayerBase setTopShareBtnVisible(boolean visible) {
        return this;
    }

    /** A vertical video over the whole page (full), or back in its portrait frame. */
    public VideoPlayerBase onOrientationPortraitFull(boolean full, boolean keepFrame) {
        verticalFull = full;
        if (full) setFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        else if (keepFrame && portraitWidth > 0) setFrame(portraitWidth, portraitHeight);
        return this;
    }

    public boolean isVerticalFull() {
        return verticalFull;
    }

    /** Leaves the vertical full page (or takes it): the frame changes and the page is told. */
    public void updateOrientationPortraitFull() {
        onOrientationPortraitFull(!verticalFull, true);
        if (verticalFullListener != null) verticalFullListener.verticalFull(verticalFull);
    }

    /** A live stream hides playback seeking (the user cannot drag to a time); true hides it. */
    public VideoPlayerBase hidderSeekBarPlayBack(boolean hide) {
        player.setIsTouchWiget(!hide);
        return this;
    }

    public boolean isFull() {
        return landscape;
    }

    /**
     * Plays the programme when it may be played and has a url; without a url the page is asked for
     * one (loadVideoUrl, which tells the user where there is none).
     */
    public void setPlayBean(PlayBean playBean) {
        if (playBean == null || !playBean.isCanplay()) return;
        vertical = playBean.isVertical();
        if (TextUtils.isEmpty(playBean.getM3u8())) {
            if (listener != null) listener.loadVideoUrl(playBean.getM3u8());
            return;
        }
        if (!TextUtils.isEmpty(playBean.getTitle())) setProgramName(playBean.getTitle());
        setVideoUrl(playBean.getM3u8());
    }

    /** Plays the url from its start. */
    public void setVideoUrl(String url) {
        videoUrl = url;
        player.release();
        player.setUp(url, true, programName);
        player.startPlayLogic();
        if (!isAudio || hideAudioLogo) logoView.setVisibility(View.GONE);
    }

    /**
     * Plays the url; an advert that the channel gives is not shown (there is no advert service),
     * the stream plays at once.
     */
    public void initAdData(AdBaseBean adBean, String url) {
        setVideoUrl(url);
    }

    /** Plays the programme (setPlayBean); its advert is not shown, as above. */
    public void initAdData(AdBaseBean adBean, PlayBean playBean) {
        setPlayBean(playBean);
    }

    /** Whether a live stream plays (no position to seek to). */
    public VideoPlayerBase setLive(boolean live) {
        this.live = live;
        return this;
    }

    /** The url of the main stream of the rates (is_main), else of the first, else the default url. */
    public String getCurrentRateUrl(java.util.List<VideoRateBean> rates, String defaultUrl) {
        if (rates == null || rates.isEmpty()) return defaultUrl;
        for (VideoRateBean rate : rates) {
            if (rate.getIs_main() == 1 && !TextUtils.isEmpty(rate.getM3u8())) return rate.getM3u8();
        }
        return TextUtils.isEmpty(rates.get(0).getM3u8()) ? defaultUrl : rates.get(0).getM3u8();
    }

    /** What the player reports as playing (a live channel: its id and name). */
    public VideoPlayerBase setUploadData(boolean isLive, String id, String name, String columnId, String columnName) {
        this.uploadLive = isLive;
        this.uploadId = id;
        return this;
    }

    /** The programme list whose rows the player's next/previous steps through. */
    public void setDramaAdapter(ProgramBaseAdapter adapter) {
        this.dramaAdapter = adapter;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** The player's state (GSYVideoView.CURRENT_STATE_...). */
    public int getCurrentState() {
        return player.getCurrentState();
    }

    public boolean isPlaying() {
        return player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return player.getCurrentPositionWhenPlaying();
    }

    public void onResume() {
        if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) player.onVideoResume();
    }

    public void onPause() {
        if (player.isInPlayingState()) player.onVideoPause();
    }

    public void onStop() {
        onPause();
    }

    public void onDestroy() {
        player.release();
    }
}
