/*
 * Holds a settable list of news items; the setter stores the passed list itself, without copying.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class ChannelHeaderTop9Data {
    private List<NewsItemBean> newsList;

    public List<NewsItemBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsItemBean> newsList) {
        this.newsList = newsList;
    }

}
