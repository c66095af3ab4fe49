package com.dravator.basic.dao.model.events;

/** Asks the list on screen to scroll to its top and refresh. */
public class RefreshEvent {
}
