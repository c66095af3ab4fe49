package com.dravator.basic.dao.model.events;

/** Redraw the items of this content. */
public class NotifyItemChangedEvent {
    private final String contentId;

    public NotifyItemChangedEvent(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
