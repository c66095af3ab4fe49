package com.dravator.basic.dao.model.events;

/** The slide check passed with this verification id. */
public class SlidingVerifyEvent {
    private final String id;

    public SlidingVerifyEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
