package com.dravator.basic.subscribe.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.SubscribeModuleService

/**
 * The subscribe module's provider; SubscribeModuleService asks nothing of it beyond being found.
 */
@Route(path = "/subscribe/mediaService")
class SubscribeServiceImp : SubscribeModuleService {
    override fun init(context: Context) {}
}
