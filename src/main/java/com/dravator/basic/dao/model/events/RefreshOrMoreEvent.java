package com.dravator.basic.dao.model.events;

/** A subscribe list of this type refreshed (true) or loaded more. */
public class RefreshOrMoreEvent {
    public final boolean refresh;
    public final int type;

    public RefreshOrMoreEvent(boolean refresh, int type) {
        this.refresh = refresh;
        this.type = type;
    }
}
