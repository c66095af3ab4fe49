/*
 * Sends the push's id, its title and an opened flag of "1" or "0" as one set of page parameters to
 * the app's statistics.
 */
package push;

import java.util.HashMap;
import java.util.Map;

import com.dravator.basic.common.utils.AppStatisticUtils;

/** Reports a push notification that the user opened. */
public final class PushTracker {

    private PushTracker() {
    }

    public static void trackOpen(boolean opened, String id, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("push_id", id);
        params.put("push_title", title);
        params.put("push_opened", opened ? "1" : "0");
        AppStatisticUtils.getInstance().trackPageParams(params);
    }
}
