package com.dravator.basic.news.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.NewsModuleService

/**
 * The news module's provider; NewsModuleService asks nothing of it beyond being found.
 */
@Route(path = "/news/newsService")
class NewsServiceImp : NewsModuleService {
    override fun init(context: Context) {}
}
