package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.http.bean.AddressInfo

/**
 * 高德定位Service
 */
interface AMapLocationService : IProvider {
    /**
     * 获取高德定位信息
     */
    fun requestLocation(
        context: Context,
        callback: (AddressInfo) -> Unit
    )
}
