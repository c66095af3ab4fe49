package com.dravator.basic.common.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信支付Service
 */
interface PayWXService : IProvider {
    /**
     * 注册微信支付
     */
    fun registerApp()

    /**
     * 解析Intent数据
     */
    fun handleIntent(
        intent: Intent?,
        eventHandler: IWXAPIEventHandler?
    ): Boolean

    /**
     * 打开微信支付服务
     */
    suspend fun payWithWx(
        activity: Activity,
        orderInfo: String,
        appId: String
    ): Any?
}
