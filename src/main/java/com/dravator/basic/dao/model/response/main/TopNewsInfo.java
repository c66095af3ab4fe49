package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/** The home page's top news: the channels whose news join the first page, and the switches. */
public class TopNewsInfo {
    private String syIsOpen;
    private String syPosition;
    private int syNewsNumber;
    private int enableSystemSecurityProtection;
    private List<SyChannelBean> syChannel;

    public String getSyIsOpen() {
        return syIsOpen;
    }

    public String getSyPosition() {
        return syPosition;
    }

    public int getSyNewsNumber() {
        return syNewsNumber;
    }

    public int getEnableSystemSecurityProtection() {
        return enableSystemSecurityProtection;
    }

    public List<SyChannelBean> getSyChannel() {
        return syChannel;
    }


    public static class SyChannelBean {
        private String channelId;
        private String channelCode;
        /** The channel's latest news, shown one at a time. */
        private List<NewsItemBean> newsItemBeans;
        /** Which of them shows now (kept on the app's side). */
        private transient int currentShowIdx;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public List<NewsItemBean> getNewsItemBeans() {
            return newsItemBeans;
        }

        public void setNewsItemBeans(List<NewsItemBean> newsItemBeans) {
            this.newsItemBeans = newsItemBeans;
        }

        public int getCurrentShowIdx() {
            return currentShowIdx;
        }

        public void setCurrentShowIdx(int currentShowIdx) {
            this.currentShowIdx = currentShowIdx;
        }

    }
}
