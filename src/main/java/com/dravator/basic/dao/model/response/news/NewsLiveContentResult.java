/*
 * Wraps a list of live news items, read through getList and null until set.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class NewsLiveContentResult {
    private List<LiveNewBean> list;

    public List<LiveNewBean> getList() {
        return list;
    }

}
