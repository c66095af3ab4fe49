package com.dravator.basic.dao.model.response.main;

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

        public String getChannelId() {
            return channelId;
        }

    }
}
