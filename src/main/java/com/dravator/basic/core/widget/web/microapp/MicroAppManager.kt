package com.dravator.basic.core.widget.web.microapp

import android.app.Activity
import com.dravator.basic.dao.model.response.main.AppMicroData

/** The site's mini apps, registered when the main screen has settled so that links can open them. */
class MicroAppManager {
    companion object {
        val microApps = mutableListOf<AppMicroData>()

        fun initMicroApps(activity: Activity, list: List<AppMicroData>?) {
            microApps.clear()
            if (list != null) microApps.addAll(list)
        }

        /** A link to a micro app ("<appId>#<page>") as the app's address with the page; any other link as it is. */
        fun getUrl(link: String?): String? {
            val app = microApps.firstOrNull { it.appId != null && link?.substringBefore('#') == it.appId } ?: return link
            return app.url + link!!.substring(app.appId.length)
        }
    }
}
