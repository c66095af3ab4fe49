// Stand-in for the Aliyun player component (live and recorded playback, a device SDK that is not
// rebuilt): nothing is decoded. The player shows its surface, keeps its URL and state (playing,
// paused, stopped, released) and tells its listener of each change; seeking moves its position.
package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

public class HgAliVodPlayerImpl {
    private final SurfaceView surface;
    private HgAliPlayListener listener;
    private String url;
    private boolean playing;
    private boolean released;
    private int position;

    public HgAliVodPlayerImpl(Context context, SurfaceView surface, boolean playback) {
        this.surface = surface;
    }

    public void setPlayListener(HgAliPlayListener listener) {
        this.listener = listener;
    }

    public View getPlayerView() {
        if (surface.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) surface.getParent()).removeView(surface);
        return surface;
    }

    public void onStartPlay(String url, HgAliPlayerCallback callback) {
        this.url = url;
        released = false;
        if (url == null || url.isEmpty()) {
            HgAliPlayerError error = new HgAliPlayerError();
            error.setMessage("no url");
            if (callback != null) callback.onError(error);
            if (listener != null) listener.onError(error);
            return;
        }
        playing = true;
        position = 0;
        if (callback != null) callback.onPlayStart();
        // Nothing plays after this, so the position stays put until seekTo and onCompletion is
        // never called, as it would be when real media reaches its end.
        if (listener != null) listener.onPlay(info());
    }

    public void tryPlay() {
        onStartPlay(url, null);
    }

    public void onPausePlay() {
        if (!playing) return;
        playing = false;
        if (listener != null) listener.onPause(info());
    }

    public void onResumePlay() {
        if (playing || released || url == null) return;
        playing = true;
        if (listener != null) listener.onPlay(info());
    }

    public void onStopPlay() {
        playing = false;
        if (listener != null) listener.onStop(info());
    }

    public void releasePlay() {
        playing = false;
        released = true;
    }

    public void seekTo(int ms) {
        position = Math.max(0, ms);
        if (listener != null) listener.onUpdateProgress(info());
    }

    public boolean isPlaying() {
        return playing;
    }

    private HgAliPlayerInfo info() {
        return new HgAliPlayerInfo(0, position);
    }
}
