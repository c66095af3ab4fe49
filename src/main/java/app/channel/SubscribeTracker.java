package app.channel;

import com.dravator.module_uar.bean.param.PageInfoBean;

import com.dravator.basic.common.utils.AppStatisticUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the subscription (media) features.
 */
public class SubscribeTracker {

    /** A follow or unfollow of a media account; type says where it happened (1: a news list). */
    public static void trackFollow(boolean followed, int type, String mediaId) {
        Map<String, String> params = new HashMap<>();
        params.put("mediaId", mediaId);
        params.put("type", String.valueOf(type));
        AppStatisticUtils.getInstance().trackEvent(followed ? "media_follow" : "media_unfollow", params);
    }

    /** Events are reported as they happen, so nothing waits to be sent when the app closes. */
    public static void flush() {
    }

    /** The page a detail was read on: the content, its channel and title. */
    private static Map<String, String> pageParams(PageInfoBean page) {
        Map<String, String> params = new HashMap<>();
        if (page != null) {
            params.put("contentId", page.getContentId());
            params.put("title", page.getTitle());
            params.put("channelId", page.getChannelId());
            params.put("channelName", page.getChannelName());
        }
        return params;
    }

    public static void trackCollect(PageInfoBean page) {
        AppStatisticUtils.getInstance().trackEvent("content_collect", pageParams(page));
    }

    public static void trackComment(PageInfoBean page) {
        AppStatisticUtils.getInstance().trackEvent("content_comment", pageParams(page));
    }

    public static void trackPraise(boolean praised, PageInfoBean page) {
        AppStatisticUtils.getInstance().trackEvent(praised ? "content_praise" : "content_unpraise", pageParams(page));
    }

    /** A detail page shown; source is the page it was opened from, when known. */
    public static void trackPageView(PageInfoBean page, PageInfoBean source) {
        Map<String, String> params = pageParams(page);
        if (source != null) {
            params.put("sourceContentId", source.getContentId());
            params.put("sourceChannelId", source.getChannelId());
        }
        AppStatisticUtils.getInstance().trackEvent("page_view", params);
    }

    /** A detail page left: how far it was read (0 to 1) and how long it was shown. */
    public static void trackPageLeave(PageInfoBean page, double scrollProp, long enterTime) {
        Map<String, String> params = pageParams(page);
        params.put("scrollProp", String.valueOf(scrollProp));
        params.put("duration", String.valueOf(System.currentTimeMillis() - enterTime));
        AppStatisticUtils.getInstance().trackEvent("page_leave", params);
    }
}
