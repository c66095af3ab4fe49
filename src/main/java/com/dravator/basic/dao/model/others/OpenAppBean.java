package com.dravator.basic.dao.model.others;

/** Parameters of a scheme link that opens the app; isVideoConfer 1 joins the meeting meetingId. */
public class OpenAppBean {
    public int isVideoConfer;
    public String meetingId;

    public int getIsVideoConfer() {
        return isVideoConfer;
    }

    public String getMeetingId() {
        return meetingId;
    }
}
