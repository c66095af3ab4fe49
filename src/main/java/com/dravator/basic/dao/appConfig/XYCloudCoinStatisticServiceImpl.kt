/*
 * Turns app events into count-manager events, and only for a logged-in user. Each public hook
 * collects ids from its map and calls reportEvent. reportEvent either passes the map straight to
 * fillUserInfo or, when there is a content id, checks the tally and builds the map in
 * buildAndReport. fillUserInfo stamps eventType and userId. sendEvent then sets up
 * XYCloudCountManager on first use and forwards the event. Read and video events can be held for a
 * configured number of seconds on the main thread and are re-checked with isTrackable before they
 * are sent.
 */
package com.dravator.basic.dao.appConfig

import android.content.Context
import android.text.TextUtils
import api.O2OLoginApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.statistic.XYCloudCoinStatisticService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import com.dravator.basic.dao.model.others.O2OLoginParams
import com.dravator.basic.dao.utils.AppFeatureConfig
import com.dravator.basic.dao.utils.SiteConfigHelper
import com.dravator.client.count.UniqueIdCallback
import com.dravator.client.count.UniqueIdRequest
import com.dravator.client.count.XYCloudCountManager
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import user.UserManager

/**
 * The enabled flag is only read by isStatisticEnabled. The event methods below do not consult it.
 */
@Route(path = "/dao/statistic/XYCloudCoinStatisticService")
class XYCloudCoinStatisticServiceImpl @JvmOverloads constructor(
    var enabled: Boolean = false
) : XYCloudCoinStatisticService {

    /**
     * Supplies the count manager with a timestamp and params taken from a login-exchange call.
     * When no user is logged in it returns without ever invoking the callback.
     */
    class UniqueIdRequestImpl : UniqueIdRequest {
        override fun onRequest(uniqueIdCallback: UniqueIdCallback) {
            if (!UserManager.getInstance().isLogin) {
                return
            }

            val model = O2OLoginParams()
            model.appKey = AppFeatureConfig.getCloudCountAppKey()
            model.application = "integralshop"
            model.ryredirect = AppFeatureConfig.getCoinsUrl()

            // The request runs on the IO scheduler and its result is also observed there, so the
            // callback fires on an IO thread.
            RetrofitManager.getInstance()
                .create(O2OLoginApi::class.java)
                .loginExchange(model.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(LoginExchangeObserver(uniqueIdCallback))
        }

        /**
         * Only a successful response with a non-null msg reaches the callback. Errors are printed
         * and the callback is never called.
         */
        private class LoginExchangeObserver(
            private val callback: UniqueIdCallback
        ) : Observer<O2OLoginExchangeResponse> {
            override fun onNext(response: O2OLoginExchangeResponse) {
                if (response.isSuccess) {
                    response.msg?.let {
                        callback.onCall(it.timeStamp, it.params)
                    }
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
        }
    }

    override fun init(context: Context) {}

    override fun isStatisticEnabled(): Boolean = enabled

    override fun enableStatistic(context: Context, statisticMap: HashMap<String, String>) {
        enabled = true
    }

    /**
     * An empty code is dropped. Passing tallyValidRequired as false skips the tally check, so any
     * non-empty contentId is reported.
     */
    override fun report(code: String, map: HashMap<String, String>?) {
        if (code.isEmpty()) return

        reportEvent(
            event = code,
            contentId = map?.get("contentId"),
            tallyValidRequired = false
        )
    }

    override fun dayOnlineTime() {
        reportEvent("day_online_time")
    }

    override fun share(map: HashMap<String, String>?) {
        if (map == null) return
        reportEvent("share", map["id"])
    }

    /**
     * A missing id ends the call. Here tallyValidRequired keeps its default of true, so
     * reportEvent still applies the tally check to this id.
     */
    override fun readNews(statisticMap: HashMap<String, String>) {
        val id = statisticMap["id"] ?: return
        val tally = statisticMap["tally"]

        // The delay applies only when the id is trackable now and delayed news reads are switched
        // on. A configured value of 5 waits 5000 ms.
        if (AppStatisticUtils.getInstance().isTrackable(id) &&
            AppFeatureConfig.isStatisticNewsReadDelayed()) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(AppFeatureConfig.getNewsReadDelayTime() * 1000L)
                // The second check drops the visit if the item stopped being trackable during the
                // wait.
                if (AppStatisticUtils.getInstance().isTrackable(id)) {
                    reportEvent("visit", id, tally = tally)
                }
            }
        } else {
            reportEvent("visit", id, tally = tally)
        }
    }

    /**
     * The id goes under goodsId rather than contentId. reportEvent therefore takes the no-content
     * path with no tally check, and fillUserInfo marks the event as shop. A missing id is sent as
     * an empty string.
     */
    override fun videoPlay(map: HashMap<String, String>?) {
        if (map == null) return
        val id = map["id"]
        val dataMap = hashMapOf<String, String>().apply {
            put("goodsId", id ?: "")
        }

        if (AppStatisticUtils.getInstance().isTrackable(id) &&
            AppFeatureConfig.isStatisticVideoNewsReadDelayed()) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(AppFeatureConfig.getVideoNewsReadDelayTime() * 1000L)
                if (AppStatisticUtils.getInstance().isTrackable(id)) {
                    reportEvent(
                        event = "view_video",
                        dataMap = dataMap
                    )
                }
            }
        } else {
            reportEvent(
                event = "view_video",
                dataMap = dataMap
            )
        }
    }

    override fun videoPlayCompat(map: HashMap<String, String>?) {
        videoPlay(map)
    }

    override fun support(map: HashMap<String, String>?) {
        if (map == null) return
        reportEvent("support", map["id"])
    }

    /**
     * The comment id is used as the content id, and the commenter's id is passed on as
     * commentUserId.
     */
    override fun commentSupport(map: HashMap<String, String>?) {
        val commentValue = map ?: return
        reportEvent(
            event = "commentSupport",
            contentId = commentValue["comment_id"],
            commentUserId = commentValue["comment_user_id"]
        )
    }

    override fun commentSupportCompat(map: HashMap<String, String>?) {
        commentSupport(map)
    }

    override fun userLogin(context: Context) {
        reportEvent("user_login")
    }

    override fun comment(context: Context, map: HashMap<String, String>?) {
        if (map == null) return
        reportEvent("comment", map["id"])
    }

    /**
     * Events are dropped when no user is logged in. A null or empty contentId sends the given map,
     * or a new empty one. Otherwise the tally must be valid unless tallyValidRequired is false or
     * the site is variant 66, 09, 45 or 71. On the content path, any dataMap passed in is ignored.
     */
    fun reportEvent(
        event: String,
        contentId: String? = null,
        commentUserId: String? = null,
        tally: String? = null,
        dataMap: HashMap<String, String>? = null,
        tallyValidRequired: Boolean = true
    ) {
        if (!UserManager.getInstance().isLogin) {
            return
        }

        if (contentId.isNullOrEmpty()) {
            fillUserInfo(event, dataMap ?: hashMapOf())
        } else {
            if (tallyValidRequired && !SiteConfigHelper.isVariant66() &&
                !SiteConfigHelper.isVariant09() && !SiteConfigHelper.isVariant45() &&
                !SiteConfigHelper.isVariant71() &&
                !AppStatisticUtils.getInstance().isTallyValid(contentId)
            ) {
                return
            }

            buildAndReport(event, contentId, commentUserId, tally)
        }
    }

    /**
     * sendEvent calls this on every event. It returns early when the manager is already set up,
     * when either key is empty, or when no user is logged in, and then retries on the next event.
     */
    fun initCountManager() {
        // 避免重复初始化
        if (XYCloudCountManager.isInit()) {
            return
        }

        val appKey = AppFeatureConfig.getCloudCountAppKey()
        val key = AppFeatureConfig.getCloudCountTransferKey()

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(key)) {
            return
        }

        if (!UserManager.getInstance().isLogin) {
            return
        }

        XYCloudCountManager.init(
            BaseApplication.instance(),
            appKey!!,
            key!!
        )

        val initHost = AppFeatureConfig.getCloudRyBaseUrl()
        val logHost = AppFeatureConfig.getCloudMkBaseUrl()
        XYCloudCountManager.initApiHost(initHost!!, logHost!!)
        XYCloudCountManager.setDebug(false)

        // 设置统计接口路径
        when {
            // Variants 50, 45, 41 and 71 share the third path set, while 66 and 09 each have their
            // own. Any other site makes no initApiPath call here.
            SiteConfigHelper.isVariant50() || SiteConfigHelper.isVariant45() ||
                    SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant71() -> {
                XYCloudCountManager.initApiPath(
                    "newCoinApi3/clapi/sdk/init",
                    "newCoinLog3/sdk/log/acceptLog",
                    "newCoinLog3/sdk/log/shop/acceptLog"
                )
            }
            SiteConfigHelper.isVariant66() -> {
                XYCloudCountManager.initApiPath(
                    "newCoinApi/clapi/sdk/init",
                    "newCoinLog/sdk/log/acceptLog",
                    "newCoinLog/sdk/log/shop/acceptLog"
                )
            }
            SiteConfigHelper.isVariant09() -> {
                XYCloudCountManager.initApiPath(
                    "newCoinApi2/clapi/sdk/init",
                    "newCoinLog2/sdk/log/acceptLog",
                    "newCoinLog2/sdk/log/shop/acceptLog"
                )
            }
        }
        // Runs only after a successful init, so the unique-id source is registered once per setup.
        registerUniqueIdRequest()
    }

    fun registerUniqueIdRequest() {
        XYCloudCountManager.setUniqueIdRequest(UniqueIdRequestImpl())
    }

    /**
     * On variant 09 every event is tagged shop. Elsewhere only maps without a contentId are
     * tagged, so a content event with id "42" carries no eventType. userId is always written,
     * replacing any caller value.
     */
    fun fillUserInfo(event: String, dataMap: HashMap<String, String>) {
        when {
            SiteConfigHelper.isVariant09() -> {
                dataMap["eventType"] = "shop"
            }
            !dataMap.containsKey("contentId") -> {
                dataMap["eventType"] = "shop"
            }
        }
        dataMap["userId"] = UserManager.getInstance().userId
        sendEvent(event, dataMap)
    }

    fun buildAndReport(
        event: String,
        contentId: String?,
        commentUserId: String?,
        tally: String?
    ) {
        // The legacy names read and praise become visit and support. All other names pass through
        // unchanged.
        val actualEvent = when (event) {
            "read" -> "visit"
            "praise" -> "support"
            else -> event
        }

        // Null and empty values are left out, so the map holds only the ids that were actually
        // given.
        val dataMap = hashMapOf<String, String>().apply {
            contentId?.let {
                if (it.isNotEmpty()) {
                    put("contentId", it)
                }
            }
            commentUserId?.let {
                if (it.isNotEmpty()) {
                    put("commentUserId", it)
                }
            }
            tally?.let {
                if (it.isNotEmpty()) {
                    put("tally", it)
                }
            }
        }

        fillUserInfo(actualEvent, dataMap)
    }

    /**
     * If setup cannot finish, because keys are missing or no user is logged in, the event is
     * silently dropped.
     */
    fun sendEvent(event: String, dataMap: HashMap<String, String>) {
        // 确保已初始化
        initCountManager()
        if (XYCloudCountManager.isInit()) {
            XYCloudCountManager.onEvent(event, dataMap)
        }
    }
}
