package com.dravator.basic.dao.model.notification;

/** A push message as the push SDK hands it over (JSON). */
public class PushBean {
    public String title;
    public PushCustomBean custom;

    public String getTitle() {
        return title;
    }

    public PushCustomBean getCustom() {
        return custom;
    }
}
