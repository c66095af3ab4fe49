/*
 * Declares a statistics contract that is discovered as an ARouter IProvider and takes event data
 * mostly as string key-value maps. Eight members have no body, so every implementation must supply
 * them. These cover setup, the enabled check, and the screen, click, list, custom, user-property
 * and batch tracking calls. All other members have empty default bodies, so calling them does
 * nothing unless an implementation overrides them.
 */
package com.dravator.basic.common.service.statistic

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.utils.StatisticCallback
import com.dravator.basic.common.utils.StatisticEventListener

import java.util.HashMap

/**
 * 统计服务；带空实现的方法由具体统计实现按需重写
 */
interface BaseStatisticsService : IProvider {

    fun initStatistics(context: Context, params: HashMap<String, String>)

    fun trackScreen(context: Context, params: HashMap<String, String>)

    /**
     * Callers can check this before tracking, but nothing in this interface reads it, so each
     * implementation decides what disabled means.
     */
    fun isEnabled(): Boolean

    fun trackClick(params: HashMap<String, String>)

    fun trackListView(params: HashMap<String, String>)

    fun trackCustomEvent(params: HashMap<String, String>)

    fun setUserProperties(params: HashMap<String, String>)

    /**
     * This is the last member without a body. Every member after it defaults to an empty body that
     * silently drops its arguments.
     */
    fun trackBatch(params: HashMap<String, String>)

    fun bindContext(context: Context) {}

    fun sendNow() {}

    fun prepareUpload() {}

    fun startTimer() {}

    fun stopTimer() {}

    fun onPageStart() {}

    fun onPageLeave() {}

    fun onPageResume() {}

    fun onPageExit() {}

    fun onAppStart() {}

    fun onAppExit() {}

    fun onAppForeground() {}

    fun onAppBackground() {}

    fun resetUser() {}

    fun flushEvents() {}

    fun logout() {}

    fun onPrivacyAgree() {}

    fun onDialogShow() {}

    fun onLowMemory() {}

    /**
     * The default ignores the level entirely.
     */
    fun onTrimMemory(level: Int) {}

    fun trackShare(statisticMap: HashMap<String, String>) {}

    fun trackComment(statisticMap: HashMap<String, String>) {}

    fun trackFavorite(statisticMap: HashMap<String, String>) {}

    fun trackLike(statisticMap: HashMap<String, String>) {}

    fun trackSubscribe(statisticMap: HashMap<String, String>) {}

    fun trackVideoPlay(statisticMap: HashMap<String, String>) {}

    fun trackAudioPlay(statisticMap: HashMap<String, String>) {}

    fun trackLiveEvent(statisticMap: HashMap<String, String>) {}

    fun trackReadProgress(statisticMap: HashMap<String, String>) {}

    fun trackDownload(statisticMap: HashMap<String, String>) {}

    fun trackNavigation(statisticMap: HashMap<String, String>) {}

    /**
     * From here on the map parameters are nullable, so overrides must treat a null map separately
     * from an empty one, unlike the non-null HashMap parameters above.
     */
    fun trackPageView(map: HashMap<String, String>?) {}

    fun trackPageLeave(map: HashMap<String, String>?) {}

    fun trackTabSwitch(map: HashMap<String, String>?) {}

    fun trackRefresh(map: HashMap<String, String>?) {}

    fun trackLoadMore(map: HashMap<String, String>?) {}

    fun trackFilter(map: HashMap<String, String>?) {}

    fun trackCategory(map: HashMap<String, String>?) {}

    fun trackSignIn(map: HashMap<String, String>?) {}

    fun trackSignUp(map: HashMap<String, String>?) {}

    fun trackLogin(map: HashMap<String, String>?) {}

    fun trackVote(map: HashMap<String, String>?) {}

    /**
     * These variants take single values instead of a map. Of these single-value parameters, tag,
     * entryId, msg, userId, target, title, shareType, screen, id and method may be null. The
     * remaining ones may not.
     */
    fun trackItemClick(itemTxt: String) {}

    fun trackSearch(keyword: String) {}

    fun trackTag(tag: String?) {}

    fun trackAdClick(entryId: String?, msg: String?) {}

    fun trackUserGender(userId: String?, sex: String) {}

    fun trackUpload(id: String, contentType: String) {}

    fun trackChannelAddress(appChannel: String, address: String) {}

    fun trackShareTarget(target: String?, title: String?, shareType: String?) {}

    fun trackStartup(screen: String?, id: String?, method: String?) {}

    fun setPushEnabled(enabled: Boolean) {}

    fun trackCheckState(isSelected: Boolean, tag: String?) {}

    /**
     * Callbacks can be added but not removed, while event listeners have both add and remove. With
     * the empty defaults nothing is stored.
     */
    fun addCallback(callback: StatisticCallback) {}

    fun addEventListener(callback: StatisticEventListener) {}

    fun removeEventListener(callback: StatisticEventListener) {}

    /**
     * Either coordinate may be null, so overrides must handle a partial location.
     */
    fun setLocation(latitude: Double?, longitude: Double?) {}

    /**
     * The default neither stores min and max nor checks their order.
     */
    fun trackRange(min: Long, max: Long) {}

    fun trackTimedEvent(duration: Long, map: HashMap<String, String>?) {}

    fun trackAction(map: HashMap<String, String>?, action: String) {}

    /**
     * Both the code and the nullable map are simply dropped unless an implementation overrides
     * this.
     */
    fun trackPageEvent(code: String, map: HashMap<String, String>?) {}
}
