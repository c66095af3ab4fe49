package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.http.bean.AddressInfo

/**
 * 系统定位Service
 */
interface SystemLocationService : IProvider {
    /**
     * 获取系统定位信息
     */
    fun locateBySystem(
        context: Context,
        locationProvider: String,
        callbackStart: (() -> Unit)?,
        callback: (AddressInfo) -> Unit
    )
}
