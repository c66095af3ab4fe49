package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 新闻模块Service
 */
interface NewsModuleService : IProvider
