package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.dao.utils.ImageLoadUtils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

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
}
