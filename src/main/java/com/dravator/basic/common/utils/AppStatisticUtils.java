package com.dravator.basic.common.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.statistic.BaseStatisticsService;
import com.dravator.basic.common.service.statistic.IntegralStatisticService;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @description: 统计入口
 * Keeps what the statistic services ask about (pages and contents on screen, the media playing,
 * contents opened in this run) and hands every event to the statistics service that ARouter
 * registers. Until init, which runs only after the user's consent, events are dropped.
 */
public final class AppStatisticUtils {

    private static final AppStatisticUtils INSTANCE = new AppStatisticUtils();

    private final Set<String> openIds = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> seenIds = Collections.synchronizedSet(new HashSet<>());
    private final HashMap<String, String> properties = new HashMap<>();
    private volatile String playingId;
    private BaseStatisticsService service;

    private AppStatisticUtils() {
    }

    public static AppStatisticUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Starts statistics; properties (location ...) go with it and with every later start.
     */
    public void init(Context context, Map<String, String> params) {
        properties.putAll(params);
        service = ARouter.getInstance().navigation(IntegralStatisticService.class);
        initStatistics(context);
    }

    /**
     * Starts again, after a login, so the service takes up the user.
     */
    public void initStatistics(Context context) {
        if (service != null) {
            service.initStatistics(context, new HashMap<>(properties));
        }
    }

    public void setStatisticCallback(StatisticCallback callback) {
        if (service != null) {
            service.addCallback(callback);
        }
    }

    public void clearUser() {
        if (service != null) {
            service.resetUser();
        }
    }

    /**
     * Sends what is queued and forgets the pages and media of this run.
     */
    public void release() {
        openIds.clear();
        seenIds.clear();
        playingId = null;
        if (service != null) {
            service.flushEvents();
        }
    }

    // ---- state the statistic services ask about

    public boolean isPlaying(String id) {
        return id != null && id.equals(playingId);
    }

    /**
     * The content is still on screen.
     */
    public boolean isTrackable(String id) {
        return id != null && openIds.contains(id);
    }

    /**
     * The content was opened in this run, so counts on it are genuine.
     */
    public boolean isTallyValid(String id) {
        return id != null && seenIds.contains(id);
    }

    public void trackPageEnter(String id) {
        open(id);
    }

    public void onPageStart(String id) {
        open(id);
    }

    public void startExposure(String id) {
        open(id);
    }

    public void trackPageLeave(String id) {
        close(id);
    }

    public void onPageEnd(String id) {
        close(id);
    }

    public void stopExposure(String id) {
        close(id);
    }

    private void open(String id) {
        if (id != null) {
            openIds.add(id);
            seenIds.add(id);
        }
    }

    private void close(String id) {
        openIds.remove(id);
        if (isPlaying(id)) {
            playingId = null;
        }
    }

    // ---- pages and channels

    public void trackPage(boolean enter, String name) {
        page(enter, name);
    }

    public void trackChannelPage(boolean enter, String name) {
        page(enter, name);
    }

    public void trackPageState(boolean enter, String name) {
        page(enter, name);
    }

    public void reportChannelStatus(boolean enter, String name) {
        page(enter, name);
    }

    private void page(boolean enter, String name) {
        if (service == null) {
            return;
        }
        HashMap<String, String> map = map("page_name", name);
        if (enter) {
            service.trackPageView(map);
        } else {
            service.trackPageLeave(map);
        }
    }

    public void recordPageView() {
        if (service != null) {
            service.trackPageView(null);
        }
    }

    public void trackPageParams(Map<String, String> params) {
        pageView(params);
    }

    public void onPageView(Map<String, String> params) {
        pageView(params);
    }

    public void trackResume(Map<String, String> params) {
        pageView(params);
    }

    /**
     * A news page opened: its id counts as opened (see isTallyValid).
     */
    public void reportNewsView(Map<String, String> params) {
        if (params != null && params.get("id") != null) {
            seenIds.add(params.get("id"));
        }
        pageView(params);
    }

    private void pageView(Map<String, String> params) {
        if (service != null) {
            service.trackPageView(copy(params));
        }
    }

    /**
     * enterTime in System.currentTimeMillis; the time since goes with the event.
     */
    public void trackPauseDuration(long enterTime, Map<String, String> params) {
        duration(enterTime, params);
    }

    public void onPageDuration(long enterTime, Map<String, String> params) {
        duration(enterTime, params);
    }

    public void reportReadDuration(long enterTime, Map<String, String> params) {
        duration(enterTime, params);
    }

    private void duration(long enterTime, Map<String, String> params) {
        if (service != null) {
            service.trackTimedEvent(System.currentTimeMillis() - enterTime, copy(params));
        }
    }

    /**
     * status as the main screen gives it: "0" for the channel now shown, "1" for the channel
     * left (with its time_length) or the first one.
     */
    public void trackChannel(Map<String, String> params, String status) {
        HashMap<String, String> map = copy(params);
        map.put("status", status);
        tabSwitch(map);
    }

    public void trackChannelSelect(Map<String, String> params) {
        tabSwitch(params);
    }

    public void trackChannelShow(Map<String, String> params) {
        tabSwitch(params);
    }

    private void tabSwitch(Map<String, String> params) {
        if (service != null) {
            service.trackTabSwitch(copy(params));
        }
    }

    public void trackNavClick(String name, String url) {
        if (service != null) {
            service.trackNavigation(map("channel_name", name, "url", url));
        }
    }

    // ---- clicks and actions

    public void trackClick(Map<String, String> params) {
        click(params);
    }

    public void reportClick(Map<String, String> params) {
        click(params);
    }

    public void trackChannelClick(String navName, String channelName, String url) {
        click(map("nav_name", navName, "channel_name", channelName, "url", url));
    }

    private void click(Map<String, String> params) {
        if (service != null) {
            service.trackClick(copy(params));
        }
    }

    public void trackClick(String label) {
        if (service != null) {
            service.trackItemClick(label);
        }
    }

    public void onShare(Map<String, String> params) {
        if (service != null) {
            service.trackShare(copy(params));
        }
    }

    public void onCopyLink(Map<String, String> params) {
        trackEvent("copy_link", params);
    }

    public void reportComment(Context context, Map<String, String> params) {
        if (service != null) {
            service.trackComment(copy(params));
        }
    }

    public void reportCollect(Map<String, String> params) {
        collect(params);
    }

    public void trackCollect(Map<String, String> params) {
        collect(params);
    }

    private void collect(Map<String, String> params) {
        if (service != null) {
            service.trackFavorite(copy(params));
        }
    }

    public void reportCancelCollect(Map<String, String> params) {
        trackEvent("cancel_collect", params);
    }

    public void trackCollectCancel(Map<String, String> params) {
        trackEvent("cancel_collect", params);
    }

    public void reportPraise(Map<String, String> params) {
        praise(params);
    }

    public void trackPraise(Map<String, String> params) {
        praise(params);
    }

    private void praise(Map<String, String> params) {
        if (service != null) {
            service.trackLike(copy(params));
        }
    }

    public void reportCancelPraise(Map<String, String> params) {
        trackEvent("cancel_praise", params);
    }

    public void trackPraiseCancel(Map<String, String> params) {
        trackEvent("cancel_praise", params);
    }

    public void reportRead(Map<String, String> params) {
        if (service != null) {
            service.trackReadProgress(copy(params));
        }
    }

    // ---- media

    /**
     * The video (params' "id") counts as playing until its page is left.
     */
    public void trackVideoPlay(Map<String, String> params) {
        videoPlay(params);
    }

    public void onVideoPlay(Map<String, String> params) {
        videoPlay(params);
    }

    private void videoPlay(Map<String, String> params) {
        playingId = params.get("id");
        if (service != null) {
            service.trackVideoPlay(copy(params));
        }
    }

    /**
     * Audio playback; its url counts as the playing id.
     */
    public void reportMediaPlay(String type, String name, String url) {
        playingId = url;
        if (service != null) {
            service.trackAudioPlay(map("type", type, "name", name, "url", url));
        }
    }

    // ---- app and push

    public void trackAppStart(Map<String, String> params) {
        trackEvent("app_start", params);
    }

    /**
     * Back in front after a while in the background.
     */
    public void reportAppStart() {
        if (service != null) {
            service.onAppForeground();
        }
    }

    public void trackPush(Map<String, String> params) {
        trackEvent("push", params);
    }

    public void trackPushOpen(Map<String, String> params) {
        trackEvent("push_open", params);
    }

    /**
     * Any other event, by its code; params may be null.
     */
    public void trackEvent(String code, Map<String, String> params) {
        if (service != null) {
            service.trackPageEvent(code, copy(params));
        }
    }

    private static HashMap<String, String> copy(Map<String, String> params) {
        return params == null ? new HashMap<>() : new HashMap<>(params);
    }

    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
