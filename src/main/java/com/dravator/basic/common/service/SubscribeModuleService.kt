package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 订阅模块Service
 */
interface SubscribeModuleService : IProvider
