/*
 * A statistics provider contract that callers obtain through ARouter as an IProvider. Most calls
 * carry their fields as a String-to-String HashMap. The ones typed HashMap? accept null, while
 * enable, appUsage, browseNews and serviceVisit require a map.
 */
package com.dravator.basic.common.service.statistic

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 业务统计服务：打开应用、浏览、分享、播放、服务访问等上报到站点后台
 */
interface OtherStatisticService : IProvider {
    fun enable(context: Context, statisticMap: HashMap<String, String>)

    fun isEnabled(): Boolean

    fun pageEvent(context: Context, statisticMap: HashMap<String, String>?)

    fun statisticEvent(statisticMap: HashMap<String, String>?)

    fun livePlay(statisticMap: HashMap<String, String>?)

    fun reportDevice(statisticMap: HashMap<String, String>?)

    fun onEvent(code: String, statisticMap: HashMap<String, String>?)

    /**
     * dailyLiving takes plain strings and openApp takes nothing, unlike the map-based calls.
     */
    fun dailyLiving(appChannel: String, address: String)

    fun openApp()

    fun appUsage(statisticMap: HashMap<String, String>)

    fun videoPlay(statisticMap: HashMap<String, String>?)

    fun browseNews(statisticMap: HashMap<String, String>)

    fun share(statisticMap: HashMap<String, String>?)

    fun serviceVisit(statisticMap: HashMap<String, String>)
}
