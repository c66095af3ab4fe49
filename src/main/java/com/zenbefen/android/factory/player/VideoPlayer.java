package com.zenbefen.android.factory.player;

import android.content.Context;

/** Makes the factory's video player. */
public class VideoPlayer {
    public static VideoPlayerBase createVideoPlayer(Context context) {
        return new VideoPlayerBase(context);
    }
}
