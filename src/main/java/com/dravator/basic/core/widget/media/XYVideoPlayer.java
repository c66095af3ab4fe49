package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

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

    @Override
    public void startPlayLogic() {
        AudioPlayerManager.getInstance().setCurrentPlayer(this);
        super.startPlayLogic();
    }
}
