// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: collects a player's options and applies them to a player.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private String playTag = "";
    private int playPosition = -22;
    private boolean thumbPlay;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Sets the options on {@code player} and gives it the URL (without starting it). */
    public void build(StandardGSYVideoPlayer player) {
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setThumbPlay(thumbPlay);
        player.setVideoAllCallBack(callBack);
        // Caching is off here and the title comes from the player's title view; the library's
        // builder passes its own cache and title settings.
        player.setUp(url, false, player.getTitleTextView() == null ? null : String.valueOf(player.getTitleTextView().getText()));
    }
}
