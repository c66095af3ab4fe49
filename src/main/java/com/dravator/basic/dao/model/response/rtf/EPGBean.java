/*
 * Holds one guide entry's ids, title, times, play and playback URLs and two flags. id, title,
 * channelId, startTime, endTime and isBroadcastImg have setters, so entries can be built or
 * adjusted locally.
 */
package com.dravator.basic.dao.model.response.rtf;

/** A programme of a live channel's guide. */
public class EPGBean {
    private String id;
    private String title;
    private String channelId;
    private String createtime;
    private String playUrl;
    private String playBackUrl;
    /**
     * startTime and endTime are longs whose unit and order are not checked here; both are 0 when
     * unset.
     */
    private long startTime;
    private long endTime;
    private int isBroadcastImg;
    /**
     * shield is read-only and false when unset.
     */
    private boolean shield;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsBroadcastImg(int isBroadcastImg) {
        this.isBroadcastImg = isBroadcastImg;
    }

    public boolean isShield() {
        return shield;
    }

}
