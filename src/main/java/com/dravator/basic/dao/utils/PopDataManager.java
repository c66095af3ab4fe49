/*
 * Forwards each read to the shared PopDataCache and keeps no state of its own. getFloatList and
 * getPopDataByChannelId return the same floating-item list.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.List;

/** Reads the channels' pop-ups from PopDataCache. */
public class PopDataManager {

    private static final PopDataManager INSTANCE = new PopDataManager();

    public static PopDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null channel id, or a channel with nothing stored, gives null.
     */
    public PopDataBean getPopData(String channelId) {
        return PopDataCache.getInstance().getPopData(channelId);
    }

    public List<PopDataBean> getFloatList(String channelId) {
        return PopDataCache.getInstance().getPopDataList(channelId);
    }

    public List<PopDataBean> getPopDataByChannelId(String channelId) {
        return PopDataCache.getInstance().getPopDataList(channelId);
    }
}
