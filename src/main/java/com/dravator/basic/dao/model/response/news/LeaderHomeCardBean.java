/*
 * A position index and a list of news items, both read-only through getters.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class LeaderHomeCardBean {
    private int position;
    private List<NewsItemBean> list;

    public int getPosition() {
        return position;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

}
