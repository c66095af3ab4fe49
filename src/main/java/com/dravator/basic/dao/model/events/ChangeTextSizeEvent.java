package com.dravator.basic.dao.model.events;

/** The reading text size was changed. */
public class ChangeTextSizeEvent {
}
