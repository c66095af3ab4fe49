package com.dravator.basic.dao.model.events;

/** The VOD page closed its chat connection. */
public class RtfFinishVodNettyEvent {
}
