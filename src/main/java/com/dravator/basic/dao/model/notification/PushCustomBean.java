package com.dravator.basic.dao.model.notification;

/** The custom part of a push: pushType 301 starts, 302 joins a collaborative call; xwmRtcPush is a video call, reporterConnection a reporter connection (connectionId, phone). */
public class PushCustomBean {
    public String id;
    public int pushType;
    public String connectionId;
    public String phone;
    public boolean xwmRtcPush;
    public boolean reporterConnection;

    public String getId() {
        return id;
    }

    public int getPushType() {
        return pushType;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isReporterConnection() {
        return reporterConnection;
    }

    public boolean isXWMRTCPush() {
        return xwmRtcPush;
    }
}
