package com.dravator.basic.dao.model.events;

/** State of the two-level refresh header. */
public class TwoLevelRefreshEvent {
    public final int status;

    public TwoLevelRefreshEvent(int status) {
        this.status = status;
    }

    public static final int statusFinishRefresh = 1;
}
