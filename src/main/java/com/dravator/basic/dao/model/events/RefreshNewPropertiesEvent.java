package com.dravator.basic.dao.model.events;

/** Asks the lists to redraw the news properties. */
public class RefreshNewPropertiesEvent {
}
