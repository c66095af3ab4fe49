/*
 * Immutable pair of an int type code and a NewsItemBean; nothing ties the type to the bean, so any
 * code can be sent with any item.
 */
package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** type 101 asks the main screen to share the bean. */
public class VideoShareEvent {
    private final int type;
    private final NewsItemBean bean;

    public VideoShareEvent(int type, NewsItemBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public NewsItemBean getBean() {
        return bean;
    }
}
