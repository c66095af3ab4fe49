package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a video's own screen that takes over the video a list was playing: it plays on
 * from where the list's player was.
 */
public class SwitchVideo extends XYVideoPlayer {

    public SwitchVideo(Context context) {
        super(context);
    }

    public SwitchVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the url from the list player's position. */
    public void switchFrom(XYVideoPlayer listPlayer, String url, String title) {
        long position = listPlayer == null ? 0 : listPlayer.getCurrentPositionWhenPlaying();
        setUp(url, true, title);
        setSeekOnStart(position);
        startPlayLogic();
    }
}
