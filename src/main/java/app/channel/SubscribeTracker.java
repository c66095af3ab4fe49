package app.channel;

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
}
