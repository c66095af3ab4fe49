/*
 * Pairs a channel's info, which holds a title, with that channel's list of news items.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class MultiTvChannelBean {
    private ChannelInfo channelInfo;
    private List<NewsItemBean> newsItemBeanList;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public List<NewsItemBean> getNewsItemBeanList() {
        return newsItemBeanList;
    }


    /**
     * Static nested, so a ChannelInfo can exist without an enclosing bean.
     */
    public static class ChannelInfo {
        private String title;

        public String getTitle() {
            return title;
        }

    }
}
