package com.dravator.basic.dao.model.events;

/** The user bound another street: the channel list is rebuilt. */
public class BindStreetEvent {
}
