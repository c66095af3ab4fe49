package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通用配置服务
 */
interface ConfigService : IProvider {
    /**
     * 获取配置版本
     */
    fun getConfigVersion(): Int
}
