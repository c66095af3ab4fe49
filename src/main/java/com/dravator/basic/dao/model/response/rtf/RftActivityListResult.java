/*
 * Pairs an activity page URL with its title; both are read-only and null until set.
 */
package com.dravator.basic.dao.model.response.rtf;

public class RftActivityListResult {
    private String activityUrl;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

}
