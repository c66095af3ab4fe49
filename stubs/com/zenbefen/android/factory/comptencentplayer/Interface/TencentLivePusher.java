// Stand-in for the Tencent live pusher component: pushing the camera's picture to a live stream.
package com.zenbefen.android.factory.comptencentplayer.Interface;

import android.graphics.Bitmap;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

public interface TencentLivePusher {
    View getPreviewView();

    void setPushPauseImg(Bitmap bitmap);

    void onStartPush(String pushUrl, String screenMode, TencentLiveCallback callback);

    void onStopPush();

    void onPausePush();

    void onResumePush();

    void pausePreview();

    void resumePreview();

    void startRecord();

    void beautyFilter(int style, int beauty, int whitening, int ruddy);

    void switchCamera();

    boolean isFrontCamera();

    void switchFlash();

    void setMirror(boolean mirror);

    void setMute(boolean mute);
}
