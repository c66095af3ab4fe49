package com.dravator.basic.dao.model.events;

/** The audio player started, paused or changed its item. */
public class AudioPlayChangeEvent {
}
