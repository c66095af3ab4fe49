/*
 * Collects analytics events into one shared queue and sends them in batches. Nothing is recorded
 * until initStatistics turns the service on. record merges the shared properties, the caller's
 * fields, the event code, the time and the user into a map. It sends the queue once it reaches
 * BATCH_SIZE, when the timer fires, or when a lifecycle call such as onAppExit flushes it. The
 * same event code is also passed to addIntegral. That method loads the integral rules into one
 * cached request shared by all callers, then posts the points request and saves the result through
 * IntegralManager. The queue and the properties each have their own lock, and rulesSource is
 * guarded by the service's own monitor.
 */
package com.dravator.basic.dao.appConfig

import android.content.Context
import api.StatisticApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.statistic.IntegralStatisticService
import com.dravator.basic.common.utils.StatisticCallback
import com.dravator.basic.common.utils.StatisticEventListener
import com.dravator.basic.dao.manager.IntegralManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.integral.IntegralTaskData
import com.dravator.basic.dao.utils.AppFeatureConfig
import com.dravator.basic.dao.utils.IntegralUtils
import com.dravator.client.auto.SignInAddIntegral
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import api.IntegralApi
import user.UserManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The statistics service that AppStatisticUtils uses. Every event is queued as a map (its fields,
 * the properties, "event", "time" in ms and the user's "user_id") and sent in batches to
 * statistic/events. An event whose code is an open task of the integral rules (read, share,
 * keepOnLine ...) also earns the logged-in user its points, once a day per content.
 */
@Route(path = "/dao/statistic/IntegralStatisticsService")
class IntegralStatisticServiceImpl : IntegralStatisticService {

    /**
     * Set by init, bindContext or initStatistics. Until it is set, addIntegral returns without
     * doing anything.
     */
    private var context: Context? = null
    /**
     * Only initStatistics sets this, and only to true. Events recorded before that are dropped,
     * not queued.
     */
    private var enabled = false
    /**
     * Fields added to every event. They are copied first, so an event's own fields, "event",
     * "time" and "user_id" override any property with the same key.
     */
    private val properties = HashMap<String, String>()
    /**
     * Events not yet sent. Reads and writes happen only inside synchronized(queue).
     */
    private val queue = ArrayList<Map<String, String>>()
    private val callbacks = CopyOnWriteArrayList<StatisticCallback>()
    private val listeners = CopyOnWriteArrayList<StatisticEventListener>()
    /**
     * Written on an io thread when the rules arrive and read on the caller's thread in
     * addIntegral. It stays null until the first load.
     */
    @Volatile
    private var rules: List<IntegralTaskData>? = null
    /**
     * The cached rules request that concurrent addIntegral calls share. Setting it to null makes
     * the next loadRules call build a new request.
     */
    private var rulesSource: Observable<List<IntegralTaskData>>? = null
    private var timer: Disposable? = null

    override fun init(context: Context) {
        // Keeps the application context so that this long-lived service does not hold on to an
        // activity. It uses the given context only when that is null.
        this.context = context.applicationContext ?: context
    }

    // ---- queue and sending

    private fun record(event: String, params: Map<String, String?>?) {
        if (!enabled) {
            return
        }
        val map = HashMap<String, String>()
        synchronized(properties) { map.putAll(properties) }
        // A null value leaves the key out. For example, trackTag(null) records a "tag" event with
        // no "tag" field.
        params?.forEach { (k, v) -> if (v != null) map[k] = v }
        map["event"] = event
        map["time"] = System.currentTimeMillis().toString()
        if (UserManager.getInstance().isLogin) {
            // When the user is logged in, this overwrites any "user_id" passed in params. If the
            // user id is null, the value is "".
            map["user_id"] = UserManager.getInstance().userId ?: ""
        }
        // Adding the event and checking the size happen under one lock, and the send happens
        // outside it. For example, the 20th queued event makes full true.
        val full = synchronized(queue) {
            queue.add(map)
            queue.size >= BATCH_SIZE
        }
        // Runs for every recorded event. The params' "id", if there is one, becomes the content id
        // for points.
        addIntegral(event, params?.get("id"))
        if (full) {
            flush()
        }
    }

    private fun record(event: String, vararg pairs: Pair<String, String?>) = record(event, mapOf(*pairs))

    /** Sends what is queued; on failure the events go back to the queue (at most MAX_QUEUED). */
    private fun flush() {
        // The batch is copied and the queue emptied under the lock, so events recorded during the
        // request start a new queue. The return exits flush itself, which means an empty queue
        // sends nothing.
        val batch = synchronized(queue) {
            if (queue.isEmpty()) return
            ArrayList(queue).also { queue.clear() }
        }
        // The request runs on the io scheduler. On success, the response is closed and nothing is
        // read from it.
        RetrofitManager.getInstance().create(StatisticApi::class.java)
            .reportEvents(batch)
            .subscribeOn(Schedulers.io())
            .subscribe({ it.close() }) { e ->
                e.printStackTrace()
                synchronized(queue) {
                    // Failed events go back to the front, ahead of newer ones, so their original
                    // order is kept.
                    queue.addAll(0, batch)
                    // Drops the oldest events first. For example, 480 failed events plus 30 new
                    // ones make 510, and the first 10 are removed.
                    while (queue.size > MAX_QUEUED) queue.removeAt(0)
                }
            }
    }

    // ---- integral

    /**
     * Adds the points of task [code] for content [contentId] (or of the task itself, for tasks
     * without a content) when integral is on, the user is logged in, the rules hold the task open
     * (power 1) and IntegralUtils finds the points due today. A sign-in task the user is doing
     * (SignInAddIntegral.activityId) goes with the request.
     */
    private fun addIntegral(code: String, contentId: String?) {
        val ctx = context
        if (ctx == null || !AppFeatureConfig.isIntegralEnabled() || !UserManager.getInstance().isLogin) {
            return
        }
        // The key for the daily check and the saved record: the content id, or the task code when
        // there is no content. For example, code "share" with no id gives "share".
        val type = if (contentId.isNullOrEmpty()) code else contentId
        // Rules that are already loaded and lack this code end the call without a request. While
        // rules is null, the check does not stop the call. An empty rule list stops every later
        // event here.
        if (rules?.none { it.code == code } == true || !IntegralUtils.shouldAddIntegral(type, code)) {
            return
        }
        val api = RetrofitManager.getInstance().create(IntegralApi::class.java)
        // The points request is chained onto the shared rules request, so the first qualifying
        // event both loads the rules and posts points.
        loadRules(api)
            .subscribeOn(Schedulers.io())
            .filter { list -> list.any { it.code == code && it.power == 1 } }
            .flatMap {
                val params = BaseParam().map
                params["userId"] = UserManager.getInstance().userId ?: ""
                params["code"] = code
                if (!contentId.isNullOrEmpty()) params["contentId"] = contentId
                // The activity id is only sent when one is set.
                SignInAddIntegral.activityId?.let { params["activityId"] = it }
                api.addIntegral(params)
            }
            .subscribe({ response ->
                val manager = IntegralManager(ctx)
                // The response and the record are both saved under the same code and type used in
                // the checks above. Errors are only printed, and the points are not requested
                // again.
                manager.saveAddIntegralResponse(code, response)
                manager.saveIntegralRecord(type, code)
            }) { e -> e.printStackTrace() }
    }

    /** The rules, read once (again after a failure or a login) and shared by the events waiting. */
    @Synchronized
    private fun loadRules(api: IntegralApi): Observable<List<IntegralTaskData>> =
        rulesSource ?: api.getIntegralRule(RULE_URL)
            .map<List<IntegralTaskData>> { it.list ?: emptyList() }
            .doOnNext { rules = it }
            .doOnError { synchronized(this) { rulesSource = null } }
            .cache()
            .also { rulesSource = it }

    // ---- the service

    /** Starts (after the user's consent) and again after a login; the params go with every event. */
    override fun initStatistics(context: Context, params: HashMap<String, String>) {
        // Context set through init or bindContext is not replaced.
        if (this.context == null) init(context)
        // New values replace existing properties with the same keys. Keys not in params are kept.
        synchronized(properties) { properties.putAll(params) }
        enabled = true
        if (UserManager.getInstance().isLogin) {
            // The rules field keeps the old list until the new request delivers. Until then, the
            // early check in addIntegral still uses that list.
            synchronized(this) { rulesSource = null } // the rules are read again for the user
        }
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * The context argument is not used. Each track method records its map under a fixed event
     * code, and those codes are what addIntegral compares with the task codes.
     */
    override fun trackScreen(context: Context, params: HashMap<String, String>) = record("screen", params)

    override fun trackClick(params: HashMap<String, String>) = record("click", params)

    override fun trackListView(params: HashMap<String, String>) = record("list_view", params)

    /** The event's code is the params' "event", else "custom". */
    override fun trackCustomEvent(params: HashMap<String, String>) = record(params["event"] ?: "custom", params)

    override fun setUserProperties(params: HashMap<String, String>) {
        synchronized(properties) { properties.putAll(params) }
    }

    /** Records the event and sends the queue at once. */
    override fun trackBatch(params: HashMap<String, String>) {
        // The batch is sent even when it has fewer than BATCH_SIZE events.
        record(params["event"] ?: "batch", params)
        flush()
    }

    override fun bindContext(context: Context) = init(context)

    override fun sendNow() = flush()

    override fun prepareUpload() = flush()

    /** Sends the queue every FLUSH_SECONDS until stopTimer. */
    override fun startTimer() {
        // A running timer is kept, so repeated calls do not start a second one.
        if (timer?.isDisposed == false) return
        // Interval runs on RxJava's computation scheduler. The first send comes FLUSH_SECONDS
        // after the start.
        timer = Observable.interval(FLUSH_SECONDS, FLUSH_SECONDS, TimeUnit.SECONDS).subscribe { flush() }
    }

    override fun stopTimer() {
        timer?.dispose()
        timer = null
    }

    override fun onPageStart() = record("page_start")

    override fun onPageLeave() = record("page_leave")

    override fun onPageResume() = record("page_resume")

    override fun onPageExit() = record("page_exit")

    override fun onAppStart() = record("app_start")

    override fun onAppExit() {
        // Recording before flushing puts the exit event in the batch that is sent now.
        record("app_exit")
        flush()
    }

    override fun onAppForeground() = record("app_foreground")

    override fun onAppBackground() {
        record("app_background")
        flush()
    }

    /** The events queued so far belong to the user who leaves; they are sent now. */
    override fun resetUser() = flush()

    override fun flushEvents() = flush()

    /**
     * Same effect as resetUser: the queue is sent, and the properties and rules are left as they
     * are.
     */
    override fun logout() = resetUser()

    override fun onPrivacyAgree() = record("privacy_agree")

    override fun onDialogShow() = record("dialog_show")

    override fun onLowMemory() = flush()

    /**
     * Every trim level sends the queue.
     */
    override fun onTrimMemory(level: Int) = flush()

    override fun trackShare(statisticMap: HashMap<String, String>) = record("share", statisticMap)

    override fun trackComment(statisticMap: HashMap<String, String>) = record("comment", statisticMap)

    /**
     * Favourites are recorded as "collect" and likes as "praise".
     */
    override fun trackFavorite(statisticMap: HashMap<String, String>) = record("collect", statisticMap)

    override fun trackLike(statisticMap: HashMap<String, String>) = record("praise", statisticMap)

    override fun trackSubscribe(statisticMap: HashMap<String, String>) = record("subscribe", statisticMap)

    override fun trackVideoPlay(statisticMap: HashMap<String, String>) = record("video_play", statisticMap)

    override fun trackAudioPlay(statisticMap: HashMap<String, String>) = record("audio_play", statisticMap)

    override fun trackLiveEvent(statisticMap: HashMap<String, String>) = record("live", statisticMap)

    override fun trackReadProgress(statisticMap: HashMap<String, String>) = record("read", statisticMap)

    override fun trackDownload(statisticMap: HashMap<String, String>) = record("download", statisticMap)

    override fun trackNavigation(statisticMap: HashMap<String, String>) = record("navigation", statisticMap)

    override fun trackPageView(map: HashMap<String, String>?) = record("page_view", map)

    override fun trackPageLeave(map: HashMap<String, String>?) = record("page_leave", map)

    override fun trackTabSwitch(map: HashMap<String, String>?) = record("tab_switch", map)

    override fun trackRefresh(map: HashMap<String, String>?) = record("refresh", map)

    override fun trackLoadMore(map: HashMap<String, String>?) = record("load_more", map)

    override fun trackFilter(map: HashMap<String, String>?) = record("filter", map)

    override fun trackCategory(map: HashMap<String, String>?) = record("category", map)

    override fun trackSignIn(map: HashMap<String, String>?) = record("sign_in", map)

    override fun trackSignUp(map: HashMap<String, String>?) = record("sign_up", map)

    override fun trackLogin(map: HashMap<String, String>?) = record("login", map)

    override fun trackVote(map: HashMap<String, String>?) = record("vote", map)

    override fun trackItemClick(itemTxt: String) = record("item_click", "name" to itemTxt)

    override fun trackSearch(keyword: String) = record("search", "keyword" to keyword)

    override fun trackTag(tag: String?) = record("tag", "tag" to tag)

    /**
     * The entry id goes under "id", so it also serves as the content id for points.
     */
    override fun trackAdClick(entryId: String?, msg: String?) = record("ad_click", "id" to entryId, "msg" to msg)

    override fun trackUserGender(userId: String?, sex: String) {
        // Stored as a property, so later events carry "sex" too. The "user_id" passed here is
        // replaced by the current user's id when someone is logged in.
        synchronized(properties) { properties["sex"] = sex }
        record("user_gender", "user_id" to userId, "sex" to sex)
    }

    override fun trackUpload(id: String, contentType: String) = record("upload", "id" to id, "content_type" to contentType)

    override fun trackChannelAddress(appChannel: String, address: String) =
        record("channel_address", "app_channel" to appChannel, "address" to address)

    override fun trackShareTarget(target: String?, title: String?, shareType: String?) =
        record("share_target", "target" to target, "title" to title, "share_type" to shareType)

    override fun trackStartup(screen: String?, id: String?, method: String?) =
        record("startup", "screen" to screen, "id" to id, "method" to method)

    override fun setPushEnabled(enabled: Boolean) {
        // Changes only the shared properties and records no event.
        synchronized(properties) { properties["push_enabled"] = enabled.toString() }
    }

    override fun trackCheckState(isSelected: Boolean, tag: String?) =
        record("check_state", "selected" to isSelected.toString(), "tag" to tag)

    /** The callbacks and listeners (interfaces without members yet) are kept for the service's life. */
    override fun addCallback(callback: StatisticCallback) {
        // Adding the same callback twice keeps only one entry.
        callbacks.addIfAbsent(callback)
    }

    override fun addEventListener(callback: StatisticEventListener) {
        listeners.addIfAbsent(callback)
    }

    override fun removeEventListener(callback: StatisticEventListener) {
        listeners.remove(callback)
    }

    override fun setLocation(latitude: Double?, longitude: Double?) {
        synchronized(properties) {
            // A null coordinate leaves the previously stored value in place.
            latitude?.let { properties["location_latitude"] = it.toString() }
            longitude?.let { properties["location_longitude"] = it.toString() }
        }
    }

    override fun trackRange(min: Long, max: Long) = record("range", "min" to min.toString(), "max" to max.toString())

    /** duration in ms. */
    override fun trackTimedEvent(duration: Long, map: HashMap<String, String>?) =
        record("duration", (map ?: HashMap()) + ("duration" to duration.toString()))

    /**
     * The caller's action string becomes the event code, which means it can also match a task
     * code.
     */
    override fun trackAction(map: HashMap<String, String>?, action: String) = record(action, map)

    override fun trackPageEvent(code: String, map: HashMap<String, String>?) = record(code, map)

    companion object {
        /** The integral rules, the file IntegralUtils reads. */
        const val RULE_URL = "https://news.example/json/integral/rule.json"
        // The queue size that triggers a send from inside record.
        private const val BATCH_SIZE = 20
        // The queue's cap after a failed send.
        private const val MAX_QUEUED = 500
        private const val FLUSH_SECONDS = 30L
    }
}
