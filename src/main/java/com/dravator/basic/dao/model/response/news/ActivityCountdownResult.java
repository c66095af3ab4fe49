/*
 * Holds one list of news items, exposed only through its getter.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class ActivityCountdownResult {
    private List<NewsItemBean> list;

    public List<NewsItemBean> getList() {
        return list;
    }

}
