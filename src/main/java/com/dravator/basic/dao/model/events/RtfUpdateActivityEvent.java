package com.dravator.basic.dao.model.events;

/** Asks the live detail page to reload its activity list. */
public class RtfUpdateActivityEvent {
}
