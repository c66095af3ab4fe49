/*
 * A statistics provider contract: enableStatistic takes a Context and a required map, and
 * isStatisticEnabled pairs with it. report sends an event by its code, and the other calls cover
 * single actions. Apart from enableStatistic, only readNews requires a map; the rest take a
 * nullable one or none.
 */
package com.dravator.basic.common.service.statistic

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 云积分统计服务：登录用户的行为按事件上报以累计积分
 */
interface XYCloudCoinStatisticService : IProvider {
    fun isStatisticEnabled(): Boolean

    fun enableStatistic(context: Context, statisticMap: HashMap<String, String>)

    fun report(code: String, map: HashMap<String, String>?)

    fun dayOnlineTime()

    fun share(map: HashMap<String, String>?)

    fun readNews(statisticMap: HashMap<String, String>)

    fun videoPlay(map: HashMap<String, String>?)

    fun videoPlayCompat(map: HashMap<String, String>?)

    fun support(map: HashMap<String, String>?)

    fun commentSupport(map: HashMap<String, String>?)

    fun commentSupportCompat(map: HashMap<String, String>?)

    fun userLogin(context: Context)

    fun comment(context: Context, map: HashMap<String, String>?)
}
