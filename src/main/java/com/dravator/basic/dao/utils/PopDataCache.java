package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pop-ups of the channels, kept in memory once loaded: per channel id, one pop-up dialog
 * and the list of floating items.
 */
public class PopDataCache {

    private static final PopDataCache INSTANCE = new PopDataCache();

    private final Map<String, PopDataBean> popData = new ConcurrentHashMap<>();
    private final Map<String, List<PopDataBean>> floatLists = new ConcurrentHashMap<>();

    public static PopDataCache getInstance() {
        return INSTANCE;
    }

    public void setPopData(String channelId, PopDataBean bean) {
        if (channelId == null) {
            return;
        }
        if (bean == null) {
            popData.remove(channelId);
        } else {
            popData.put(channelId, bean);
        }
    }

    public void setPopDataList(String channelId, List<PopDataBean> list) {
        if (channelId == null) {
            return;
        }
        if (list == null) {
            floatLists.remove(channelId);
        } else {
            floatLists.put(channelId, list);
        }
    }

    /** The channel's pop-up dialog, or null. */
    public PopDataBean getPopData(String channelId) {
        return channelId == null ? null : popData.get(channelId);
    }

    /** The channel's floating items, or null. */
    public List<PopDataBean> getPopDataList(String channelId) {
        return channelId == null ? null : floatLists.get(channelId);
    }

    public List<PopDataBean> getPopList(String channelId) {
        return getPopDataList(channelId);
    }
}
