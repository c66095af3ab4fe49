package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 互动话题列表Service
 */
interface InteractiveTopicsService : IProvider {
    /**
     * 设置话题列表显示
     */
    fun setTopicsEnabled(enabled: Boolean)
}
