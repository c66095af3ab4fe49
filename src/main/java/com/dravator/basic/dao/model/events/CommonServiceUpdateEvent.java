package com.dravator.basic.dao.model.events;

/** The stored common services changed. */
public class CommonServiceUpdateEvent {
}
