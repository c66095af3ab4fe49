package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 阿里直播推流Service
 */
interface AliLivePushService : IProvider {
    /**
     * 通过流链接打开播放
     */
    fun startPush(url: String)
}
