/*
 * Carries a single id, readable through its getter, with no setter.
 */
package com.dravator.basic.dao.model.response.news;

public class NewsCollectBean {
    private String id;

    public String getId() {
        return id;
    }

}
