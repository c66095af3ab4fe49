/*
 * Carries only an item id, read through getId and null until set.
 */
package com.dravator.basic.dao.model.response.news;

public class NewsPraiseBean {
    private String id;

    public String getId() {
        return id;
    }

}
