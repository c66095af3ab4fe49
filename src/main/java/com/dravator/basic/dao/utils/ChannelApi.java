package com.dravator.basic.dao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.NewsApi;
import config.LocalConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Channel lists for the screens that load them without a presenter, a channel by its code, and the
 * channel rules of the site.
 * <p>
 * A list is fetched from channel/list, kept in memory for this run and stored (SpUtils, under the
 * key MainNewsFragmentPresenter uses, so a channel edit it stores is seen here) for the next start.
 * The key is the request's pid, or its code when it has none. Each answer is a copy of its own, so
 * a caller may change it. Callbacks run on the main thread.
 * <p>
 * The rules come from the local configuration (LocalConfig): "defaultChannelAlias",
 * "specialChannels" and "specialStyleChannels" (aliases), "searchHiddenChannelIds" (ids).
 */
public class ChannelApi {

    private static final String TAG = "ChannelApi";
    private static final String CACHE_KEY = "channel_list_";
    private static final String CACHED_PID_KEY = "channel_list_last_key";

    /** The lists loaded in this run, as JSON. */
    private static final Map<String, String> memory = Collections.synchronizedMap(new HashMap<>());
    private static ChannelListChangeEvent channelChangeEvent;

    public interface ChannelListCallback {
        void onResult(ChannelListResult result);
    }

    public interface ChannelCallback {
        void onChannelResult(ChannelListResult result);
    }

    /**
     * With useCache, a list already loaded in this run answers at once; otherwise it is fetched.
     * With useLocalSort, the fetched list keeps the order of the stored one. A failed request
     * answers the stored list, or null.
     */
    public static void loadChannels(Context context, ChannelListParams params, ChannelListCallback callback) {
        final String key = keyOf(params);
        if (params.useCache && key != null && memory.containsKey(key)) {
            callback.onResult(getCache(key));
            return;
        }
        RetrofitManager.getInstance().create(NewsApi.class)
                .getChannelList(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (params.useLocalSort) {
                        applyLocalSort(result, readStored(context, key));
                    }
                    if (key != null && result != null) {
                        String json = new Gson().toJson(result);
                        memory.put(key, json);
                        store(context, key, json);
                    }
                    callback.onResult(result);
                }, e -> {
                    LogUtils.logError(TAG, "loadChannels", e);
                    callback.onResult(readStored(context, key));
                });
    }

    public static void getChannelList(Context context, ChannelListParams params, ChannelListCallback callback) {
        loadChannels(context, params, callback);
    }

    public static void requestChannelList(Context context, ChannelListParams params, ChannelCallback callback) {
        loadChannels(context, params, callback::onChannelResult);
    }

    /** As loadChannels, but never answers null: a failure gives an empty result. */
    public static void fetchChannels(Context context, ChannelListParams params, ChannelListCallback callback) {
        loadChannels(context, params, result -> callback.onResult(result != null ? result : new ChannelListResult()));
    }

    /** Whether this run has loaded the list of this pid. */
    public static boolean hasCache(String pid) {
        return !TextUtils.isEmpty(pid) && memory.containsKey(pid);
    }

    public static ChannelListResult getCache(String pid) {
        return TextUtils.isEmpty(pid) ? null : parse(memory.get(pid));
    }

    /** The key (pid) of the list stored last, or "". */
    public static String getCachedPid() {
        String pid = SpUtils.getString(AppContextHolder.getContext(), CACHED_PID_KEY);
        return pid == null ? "" : pid;
    }

    /** Answers the list stored last, or null. */
    public static void loadCachedChannels(ChannelListCallback callback) {
        callback.onResult(readStored(AppContextHolder.getContext(), getCachedPid()));
    }

    /** A channel by its code; the caller picks the threads. */
    public static Observable<ChannelBean> getChannelByCode(String code) {
        return RetrofitManager.getInstance().create(NewsApi.class).getChannelDetail(code);
    }

    /** A channel of the bottom bar ("db_" codes: its ad image and switch) by its code. */
    public static Observable<ChannelBean> loadDbChannel(String code) {
        return getChannelByCode(code);
    }

    /** The edit result that the channel edit screen leaves for the main screen; null when none. */
    public static ChannelListChangeEvent getChannelChangeEvent() {
        return channelChangeEvent;
    }

    public static void setChannelChangeEvent(ChannelListChangeEvent event) {
        channelChangeEvent = event;
    }

    /** The alias of the channel the home column opens on; "" for its first channel. */
    public static String getDefaultChannelAlias() {
        JsonElement e = LocalConfig.getInstance().getConfigJson().get("defaultChannelAlias");
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A channel whose news show as a plain list (ChannelListAdapter) with their counts. */
    public static boolean isSpecialChannel(ChannelBean channel) {
        return channel != null && configHas("specialChannels", channel.getAlias());
    }

    /** A channel whose search results show in the special style (SpecialStyleNewsAdapter). */
    public static boolean isSpecialStyleChannel(ChannelBean channel) {
        return channel != null && configHas("specialStyleChannels", channel.getAlias());
    }

    /** A channel whose news are left out of the search results. */
    public static boolean isFilteredChannelId(String channelId) {
        return configHas("searchHiddenChannelIds", channelId);
    }

    private static boolean configHas(String key, String value) {
        JsonElement e = LocalConfig.getInstance().getConfigJson().get(key);
        if (TextUtils.isEmpty(value) || e == null || !e.isJsonArray()) {
            return false;
        }
        for (JsonElement item : e.getAsJsonArray()) {
            if (item.isJsonPrimitive() && value.equals(item.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String keyOf(ChannelListParams params) {
        if (!TextUtils.isEmpty(params.getPid())) {
            return params.getPid();
        }
        return TextUtils.isEmpty(params.code) ? null : params.code;
    }

    private static ChannelListResult readStored(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return parse(SpUtils.getString(context, CACHE_KEY + key));
    }

    private static ChannelListResult parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ChannelListResult.class);
        } catch (RuntimeException e) {
            LogUtils.logError(TAG, "parse", e);
            return null;
        }
    }

    private static void store(Context context, String key, String json) {
        if (context != null) {
            SpUtils.putString(context, CACHE_KEY + key, json);
            SpUtils.putString(context, CACHED_PID_KEY, key);
        }
    }

    /**
     * Orders the fetched channels as the stored ones (the user's edit); channels that are new
     * follow in the fetched order, and channels the server dropped stay dropped.
     */
    private static void applyLocalSort(ChannelListResult fetched, ChannelListResult stored) {
        if (fetched == null || fetched.getList() == null || stored == null || stored.getList() == null) {
            return;
        }
        List<String> order = new ArrayList<>();
        for (ChannelBean bean : stored.getList()) {
            order.add(bean.getId());
        }
        List<ChannelBean> sorted = new ArrayList<>(fetched.getList());
        // Collections.sort is stable, so the new channels keep their fetched order.
        Collections.sort(sorted, (a, b) -> Integer.compare(rank(order, a), rank(order, b)));
        fetched.setList(sorted);
    }

    private static int rank(List<String> order, ChannelBean bean) {
        int i = order.indexOf(bean.getId());
        return i < 0 ? Integer.MAX_VALUE : i;
    }
}
