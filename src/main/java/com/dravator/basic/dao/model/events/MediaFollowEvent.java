package com.dravator.basic.dao.model.events;

/** A media follow state changed. */
public class MediaFollowEvent {
}
