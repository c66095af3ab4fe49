package com.dravator.basic.dao.model.response.news;

/** The user's integral state of the day: power 1 when integral may still be added. */
public class AddIntegralResponse {
    private int power;
    private String time;

    public int getPower() {
        return power;
    }

    public String getTime() {
        return time;
    }

}
