package com.dravator.basic.dao.model.events;

/** The IM start time is due (startTime). */
public class RftStartTimeEvent {
    public boolean startTime;

    public RftStartTimeEvent(boolean startTime) {
        this.startTime = startTime;
    }

    public void setStartTime(boolean startTime) {
        this.startTime = startTime;
    }
}
