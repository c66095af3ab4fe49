package com.zenbefen.android.factory.player;

/** What the player's page does for the player's buttons: the url to play, full screen, share, comment and back. */
public interface VideoPlayListener {
    void loadVideoUrl(String url);

    void fullScreen();

    void share();

    void comment();

    void back();

    /** The player's page is closing (nothing to do unless the page keeps state for it). */
    default void finish() {
    }
}
