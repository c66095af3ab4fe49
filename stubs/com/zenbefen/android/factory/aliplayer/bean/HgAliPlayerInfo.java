// Stand-in for the Aliyun player component: a player's position and length, in ms.
package com.zenbefen.android.factory.aliplayer.bean;

public class HgAliPlayerInfo {
    private final int duration;
    private final int currentPosition;

    public HgAliPlayerInfo(int duration, int currentPosition) {
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
