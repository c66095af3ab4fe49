package com.dravator.basic.dao.model.events;

/** The user praised (attend) or unpraised an NRR item. */
public class NRRPraiseEvent {
    private final String id;
    private final boolean attend;

    public NRRPraiseEvent(String id, boolean attend) {
        this.id = id;
        this.attend = attend;
    }

    public String getId() {
        return id;
    }

    public boolean isAttend() {
        return attend;
    }
}
