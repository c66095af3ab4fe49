/*
 * Carries one final boolean, set at construction and read through isMainActivityBlackMode by
 * whoever receives the event.
 */
package com.dravator.basic.dao.model.events;

public class MainActivityBlackModeSetEvent {
    private final boolean mainActivityBlackMode;

    public MainActivityBlackModeSetEvent(boolean mainActivityBlackMode) {
        this.mainActivityBlackMode = mainActivityBlackMode;
    }

    public boolean isMainActivityBlackMode() {
        return mainActivityBlackMode;
    }
}
