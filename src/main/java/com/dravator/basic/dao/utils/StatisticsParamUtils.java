package com.dravator.basic.dao.utils;

import android.text.TextUtils;

import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.HashMap;

/**
 * The parameters of a statistics event (AppStatisticUtils) for a content, in the keys the statistic
 * services read: "id", "title", "url", "content_type", "channel_id", "channel_name",
 * "publish_time", "tally". Values that are null are left out. The maps are new, so callers add
 * their own keys.
 */
public class StatisticsParamUtils {

    public static HashMap<String, String> buildShareParams(ShareInfo info) {
        HashMap<String, String> map = new HashMap<>();
        if (info != null) {
            put(map, "id", info.getId());
            put(map, "title", info.getShareTitle());
            put(map, "url", info.getShareUrl());
            put(map, "content_type", String.valueOf(info.getType()));
            put(map, "channel_id", info.getChannelId());
            put(map, "channel_name", info.channelName);
            put(map, "publish_time", info.getPubTime());
        }
        return map;
    }

    /** A page: its id (or else its content id) and its type (or else its content type). */
    public static HashMap<String, String> toMap(PageInfoBean info) {
        HashMap<String, String> map = new HashMap<>();
        if (info != null) {
            put(map, "id", info.getId() != null ? info.getId() : info.getContentId());
            put(map, "title", info.getTitle());
            put(map, "url", info.getUrl());
            put(map, "content_type", String.valueOf(info.getContentType() != 0 ? info.getContentType() : info.getType()));
            put(map, "channel_id", info.getChannelId());
            put(map, "channel_name", info.getChannelName());
            put(map, "publish_time", info.getPublishTime() != null ? info.getPublishTime() : info.getCreateTime());
        }
        return map;
    }

    public static HashMap<String, String> buildParams(PageInfoBean info) {
        return toMap(info);
    }

    public static HashMap<String, String> buildParams(ArticleDetailResult detail) {
        return buildChannelParams(null, null, detail);
    }

    /** An article; the channel given wins over the article's own, when not empty. */
    public static HashMap<String, String> buildChannelParams(String channelId, String channelName, ArticleDetailResult detail) {
        HashMap<String, String> map = new HashMap<>();
        if (detail != null) {
            put(map, "id", detail.getId());
            put(map, "title", detail.getTitle());
            put(map, "url", detail.getUrl());
            put(map, "content_type", String.valueOf(detail.getContentType()));
            put(map, "channel_id", TextUtils.isEmpty(channelId) ? detail.getChannelId() : channelId);
            put(map, "channel_name", TextUtils.isEmpty(channelName) ? detail.getChannelName() : channelName);
            put(map, "publish_time", detail.getPublishTime());
        }
        return map;
    }

    /** The article left, with how far it was read (0 to 1) as "read_progress". */
    public static HashMap<String, String> buildDurationParams(double readProgress, String channelId, String channelName, ArticleDetailResult detail) {
        HashMap<String, String> map = buildChannelParams(channelId, channelName, detail);
        map.put("read_progress", String.valueOf(readProgress));
        return map;
    }

    /** A list item in a channel; "id" is the item's id. */
    public static HashMap<String, String> buildContentParams(String channelId, String channelName, NewsItemBean item) {
        HashMap<String, String> map = new HashMap<>();
        put(map, "channel_id", channelId);
        put(map, "channel_name", channelName);
        if (item != null) {
            put(map, "id", item.getId());
            put(map, "title", item.getTitle());
            put(map, "url", item.getUrl());
            put(map, "content_type", String.valueOf(item.getContentType()));
            put(map, "publish_time", item.getPublishTime());
            put(map, "tally", item.getTally());
        }
        return map;
    }

    public static HashMap<String, String> buildItemParams(String channelId, String channelName, NewsItemBean item) {
        return buildContentParams(channelId, channelName, item);
    }

    /** A list item, in the channel it names. */
    public static HashMap<String, String> buildNewsParams(NewsItemBean item) {
        return item == null ? new HashMap<>() : buildContentParams(item.getChannelId(), item.getChannelName(), item);
    }

    public static HashMap<String, String> buildPushParams(NotifyMessage message) {
        HashMap<String, String> map = new HashMap<>();
        if (message != null) {
            put(map, "id", message.getId());
            put(map, "title", message.getTitle());
        }
        return map;
    }

    private static void put(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
