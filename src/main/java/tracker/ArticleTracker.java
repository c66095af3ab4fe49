package tracker;

import com.dravator.basic.common.utils.AppStatisticUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stats.ArticleStatParams;

/**
 * Tracks what readers do with articles (view, leave with the time read, praise, collect, comment,
 * share), how long pages stay open and which adverts were shown. Every event carries the common
 * properties (user_id, mobile_id ...) and the current page name, and goes to the statistics entry,
 * AppStatisticUtils, which drops events until statistics start on the user's consent.
 */
public final class ArticleTracker {

    private static final ArticleTracker INSTANCE = new ArticleTracker();

    private final Map<String, String> properties = new ConcurrentHashMap<>();
    /** Start times (ms) of the articles being read and of the pages open, by id or tag. */
    private final Map<String, Long> viewStarts = new ConcurrentHashMap<>();
    private final Map<String, Long> pageStarts = new ConcurrentHashMap<>();
    private volatile String pageName = "";

    private ArticleTracker() {
    }

    public static ArticleTracker getInstance() {
        return INSTANCE;
    }

    // ---- common properties

    public void put(String key, String value) {
        if (key != null && value != null) {
            properties.put(key, value);
        }
    }

    public void setProperty(String key, String value) {
        put(key, value);
    }

    public void remove(String key) {
        if (key != null) {
            properties.remove(key);
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName == null ? "" : pageName;
    }

    // ---- articles

    /** The article opened: reading time counts from now until onLeave. */
    public void onView(ArticleStatParams params) {
        if (params.getId() != null) {
            viewStarts.put(params.getId(), System.currentTimeMillis());
        }
        send("article_view", params.toMap());
    }

    /** The article left: the time since onView goes with the event as "duration" (ms). */
    public void onLeave(ArticleStatParams params) {
        HashMap<String, String> map = params.toMap();
        Long start = params.getId() == null ? null : viewStarts.remove(params.getId());
        if (start != null) {
            map.put("duration", String.valueOf(System.currentTimeMillis() - start));
        }
        send("article_leave", map);
    }

    public void onPraise(ArticleStatParams params) {
        send("article_praise", params.toMap());
    }

    public void recordPraise(ArticleStatParams params) {
        onPraise(params);
    }

    public void onCollect(ArticleStatParams params) {
        send("article_collect", params.toMap());
    }

    public void recordCollect(ArticleStatParams params) {
        onCollect(params);
    }

    public void onComment(ArticleStatParams params) {
        send("article_comment", params.toMap());
    }

    public void recordShare(ArticleStatParams params) {
        send("article_share", params.toMap());
    }

    // ---- pages and adverts

    /** A page (by its tag) shown; isPageType tells a page from a channel. */
    public void onPageStart(String pageTag, boolean isPageType) {
        pageStarts.put(pageTag, System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("page_tag", pageTag);
        map.put("page_type", isPageType ? "page" : "channel");
        send("page_start", map);
    }

    /** The page left; sent only after its onPageStart, with the time it was shown. */
    public void onPageEnd(String pageTag) {
        Long start = pageStarts.remove(pageTag);
        if (start == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page_tag", pageTag);
        map.put("duration", String.valueOf(System.currentTimeMillis() - start));
        send("page_end", map);
    }

    public void reportAdvert(String advertId, String advertUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("advert_id", advertId == null ? "" : advertId);
        map.put("advert_url", advertUrl == null ? "" : advertUrl);
        send("advert_exposure", map);
    }

    private void send(String event, HashMap<String, String> fields) {
        HashMap<String, String> map = new HashMap<>(properties);
        map.put("page_name", pageName);
        map.putAll(fields);
        AppStatisticUtils.getInstance().trackEvent(event, map);
    }
}
