package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 问政连线Service
 */
interface PoliticsService : IProvider {
    /**
     * 按推送消息打开问政通话
     */
    fun openCall(activity: Activity, pushMessage: String)
}
