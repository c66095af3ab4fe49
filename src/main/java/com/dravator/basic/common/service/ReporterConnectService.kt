package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 记者连线Service
 */
interface ReporterConnectService : IProvider {
    /**
     * 打开连线页面
     */
    fun openConnect(
        activity: Activity,
        id: String?,
        connectionId: String?,
        phone: String?,
        title: String?,
        isCaller: Boolean
    )
}
