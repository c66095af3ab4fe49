package com.dravator.basic.dao.model.events;

/** The user followed or unfollowed a media. */
public class FollowListChangeEvent {
}
