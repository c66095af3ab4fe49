/*
 * Pairs a channel id with a list of NewsItemBean entries; both are read-only and null until set.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class PhotoCarouselCardBean {
    private String channelId;
    private List<NewsItemBean> list;

    public String getChannelId() {
        return channelId;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

}
