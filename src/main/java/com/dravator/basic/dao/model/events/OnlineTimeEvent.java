package com.dravator.basic.dao.model.events;

/** 1 stops the online timer, any other value starts it. */
public class OnlineTimeEvent {
    private final int event;

    public OnlineTimeEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
