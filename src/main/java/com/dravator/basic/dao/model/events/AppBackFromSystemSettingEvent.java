package com.dravator.basic.dao.model.events;

/** Posted when the app comes back from the system settings. */
public class AppBackFromSystemSettingEvent {
}
