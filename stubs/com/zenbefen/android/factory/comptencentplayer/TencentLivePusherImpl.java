// Stand-in for the Tencent live pusher component (the camera and the stream, a device that is not
// rebuilt): no camera is opened and nothing is sent. The preview is a plain view; the pusher keeps
// its URL and state (pushing, paused, camera, mirror, mute, flash) and starting a push succeeds.
package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;

public class TencentLivePusherImpl implements TencentLivePusher {
    private final View preview;
    private Bitmap pauseImage;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean frontCamera = true;
    private boolean mirror;
    private boolean mute;
    private boolean flash;

    public TencentLivePusherImpl(Context context, boolean forScreen) {
        preview = new View(context);
        preview.setBackgroundColor(Color.DKGRAY);
    }

    @Override
    public View getPreviewView() {
        return preview;
    }

    @Override
    public void setPushPauseImg(Bitmap bitmap) {
        pauseImage = bitmap;
    }

    @Override
    public void onStartPush(String pushUrl, String screenMode, TencentLiveCallback callback) {
        this.pushUrl = pushUrl;
        pushing = true;
        paused = false;
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onStopPush() {
        pushing = false;
    }

    @Override
    public void onPausePush() {
        paused = pushing;
    }

    @Override
    public void onResumePush() {
        paused = false;
    }

    @Override
    public void pausePreview() {
        preview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void resumePreview() {
        preview.setVisibility(View.VISIBLE);
    }

    @Override
    public void startRecord() {
    }

    @Override
    public void beautyFilter(int style, int beauty, int whitening, int ruddy) {
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void switchFlash() {
        flash = !flash;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
