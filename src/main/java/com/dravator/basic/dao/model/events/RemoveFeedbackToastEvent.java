package com.dravator.basic.dao.model.events;

/** Asks the search page to hide its floating view. */
public class RemoveFeedbackToastEvent {
}
