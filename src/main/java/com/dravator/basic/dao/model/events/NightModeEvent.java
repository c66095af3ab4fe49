package com.dravator.basic.dao.model.events;

/** Night mode was switched. */
public class NightModeEvent {
}
