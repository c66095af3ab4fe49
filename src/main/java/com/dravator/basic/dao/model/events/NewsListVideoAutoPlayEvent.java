/*
 * Immutable carrier of a video tag, a list position and a full-screen flag; all three are set once
 * in the constructor and only read afterwards.
 */
package com.dravator.basic.dao.model.events;

/** Asks the list that owns videoTag to play the video at position. */
public class NewsListVideoAutoPlayEvent {
    private final String videoTag;
    private final int position;
    private final boolean backFullScreen;

    public NewsListVideoAutoPlayEvent(String videoTag, int position, boolean backFullScreen) {
        this.videoTag = videoTag;
        this.position = position;
        this.backFullScreen = backFullScreen;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public int getPosition() {
        return position;
    }

    public boolean isBackFullScreen() {
        return backFullScreen;
    }
}
