package com.dravator.basic.dao.model.response.news;

/** A live of the live platform (liveState 2 live, 3 replay). */
public class LiveNewBean {
    private String liveTitle;
    private String reviewTitle;
    private String liveUserName;
    private String coverImg;
    private String liveCoverImg;
    private String liveBackgroundImg;
    private String hlsUrl;
    private String reviewUrl;
    private String shareUrl;
    private String startTime;
    private int liveState;

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getLiveCoverImg() {
        return liveCoverImg;
    }

    public String getLiveBackgroundImg() {
        return liveBackgroundImg;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getLiveState() {
        return liveState;
    }

    /** A live on air shows its cover with the way into the live room instead of playing inline. */
    public boolean showLiveCoverInfo() {
        return liveState == 2;
    }
}
