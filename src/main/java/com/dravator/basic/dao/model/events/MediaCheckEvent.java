package com.dravator.basic.dao.model.events;

/** Asks the main screen to reload the user UI or the user info. */
public class MediaCheckEvent {
    private final int type;

    public MediaCheckEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static final int RELOAD_USER_UI = 1;
    public static final int RELOAD_USER_INFO = 2;
}
