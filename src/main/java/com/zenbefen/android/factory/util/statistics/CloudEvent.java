package com.zenbefen.android.factory.util.statistics;

/** The events that the cloud statistics count: a click (opened) and the time played. */
public enum CloudEvent {
    click, duration
}
