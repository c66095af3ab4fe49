package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The radio and TV column's inline live player: a cover for radio or TV, the live controls, the
 * channel's title over the picture, and the radio's notification switch.
 */
public class XYTVPlayer extends XYVideoPlayer {

    public XYTVPlayer(Context context) {
        super(context);
    }

    public XYTVPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Radio: the cover stays shown while the sound plays. */
    public void setAudioCover(String url, int placeholder) {
        setCoverImage(url, placeholder);
        showAudioCover();
    }

    /** TV: the cover shows until the picture plays. */
    public void setVideoCover(String url, int placeholder) {
        setCoverImage(url, placeholder);
    }

    /** A live stream: no fullscreen until the player is touched, the start button shows. */
    public void initLiveUI() {
        setLive(true);
        prepareView();
        hideControls();
    }

    /** The title over the picture is the channel's (set with the URL). */
    public void initTitleBar() {
        getTitleTextView().setText(getPlayTitle());
        getTitleTextView().setVisibility(View.VISIBLE);
    }

    /** The radio leaves its notification. */
    public void cancelNotify() {
        setNotify(false);
    }
}
