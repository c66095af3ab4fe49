package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 阿里音视频通话Service
 */
interface AliRtcService : IProvider {
    /**
     * 按推送消息打开通话
     */
    fun openCall(activity: Activity, pushMessage: String)
}
