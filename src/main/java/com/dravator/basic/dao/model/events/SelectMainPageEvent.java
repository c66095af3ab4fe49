package com.dravator.basic.dao.model.events;

/** The default main page (news or service) was changed. */
public class SelectMainPageEvent {
}
