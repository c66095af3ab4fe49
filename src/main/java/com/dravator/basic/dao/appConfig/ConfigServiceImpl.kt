package com.dravator.basic.dao.appConfig

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.ConfigService
import com.dravator.basic.dao.manager.IntegralManager

@Route(path = "/dao/ConfigService")
class ConfigServiceImpl : ConfigService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * The version of the app's configuration: the version of the app theme (apptpl.json, or the
     * newer one the site sent) when it is a number, else the static version of the cached site
     * configuration; 0 when neither is known.
     */
    override fun getConfigVersion(): Int {
        AppThemeInstance.getInstance().appTheme?.version?.trim()?.toIntOrNull()?.let { return it }
        val ctx = context ?: return 0
        return IntegralManager(ctx).siteInfo.siteStaticVersion.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
    }
}
