/*
 * Immutable: the collected item's id is fixed in the constructor and only read through getNewsId.
 */
package com.dravator.basic.dao.model.events;

/** A news item was collected. */
public class AddCollectionEvent {
    private final String newsId;

    public AddCollectionEvent(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }
}
