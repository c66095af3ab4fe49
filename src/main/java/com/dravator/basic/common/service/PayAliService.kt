package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 支付宝支付Service
 */
interface PayAliService : IProvider {
    /**
     * 打开支付宝服务
     */
    suspend fun payWithAli(
        activity: Activity,
        orderInfo: String
    ): Any?
}
