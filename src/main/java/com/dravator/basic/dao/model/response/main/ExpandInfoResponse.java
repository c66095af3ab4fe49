package com.dravator.basic.dao.model.response.main;

/** The site's dark mode window: on between startTime and endTime unless expired. */
public class ExpandInfoResponse {
    private int darkMode;
    private long startTime;
    private long endTime;
    private int isExpire;
    private boolean hideSmsLogin;

    public int getDarkMode() {
        return darkMode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public boolean isHideSmsLogin() {
        return hideSmsLogin;
    }

}
