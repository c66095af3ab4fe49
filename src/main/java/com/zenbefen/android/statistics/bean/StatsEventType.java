package com.zenbefen.android.statistics.bean;

/** What a user did with a content, as the statistics record it. */
public enum StatsEventType {
    click
}
