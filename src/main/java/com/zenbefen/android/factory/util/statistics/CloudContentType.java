package com.zenbefen.android.factory.util.statistics;

/** The kinds of content the cloud statistics count. */
public enum CloudContentType {
    live, vod, content
}
