package com.dravator.basic.dao.model.events;

/** A news item was no longer collected. */
public class CancelCollectionEvent {
    private final String newsId;

    public CancelCollectionEvent(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }
}
