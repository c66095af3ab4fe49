package com.dravator.basic.dao.model.response.subscribe;

/** Where an audio list was opened from (fromType), for the audio player. */
public class AudioBean {
    private int fromType;
    private String mediaId;
    private String channelId;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public AudioBean() {
    }

    public AudioBean(int fromType) {
        this.fromType = fromType;
    }
}
