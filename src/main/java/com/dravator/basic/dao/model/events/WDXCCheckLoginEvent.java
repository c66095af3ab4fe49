package com.dravator.basic.dao.model.events;

/** Asks the main screen to check the login of the social security page. */
public class WDXCCheckLoginEvent {
}
