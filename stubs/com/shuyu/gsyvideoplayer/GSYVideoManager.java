// Stand-in for GSYVideoPlayer's GSYVideoManager: knows the one player that is playing (starting another
// releases it); nothing is decoded.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYVideoView current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Stops and resets the current player. */
    public static void releaseAllVideos() {
        GSYVideoView player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) player.release();
    }

    /** Makes {@code player} the current one, releasing the one before. */
    public void setCurrent(GSYVideoView player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public boolean isPlaying() {
        return current != null && current.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    /** Milliseconds the current player has played. */
    public long getCurrentPosition() {
        return current == null ? 0 : current.getCurrentPositionWhenPlaying();
    }
}
