package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** What a closed live came to (the live api's answer to closing the room): its length in seconds. */
public class XXLiveCloseDataBean implements Serializable {
    private int duration;

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
