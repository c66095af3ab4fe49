package com.dravator.basic.dao.model.response.rtf;

public class RftActivityListResult {
    private String activityUrl;

    public String getActivityUrl() {
        return activityUrl;
    }

}
