/*
 * Wraps the NewsItemBean whose count changed; the field is final, but the bean is the same
 * instance the sender holds.
 */
package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** The read count of an item changed. */
public class ReadCountEvent {
    private final NewsItemBean itemBean;

    public ReadCountEvent(NewsItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public NewsItemBean getItemBean() {
        return itemBean;
    }
}
