package router

import android.content.Context

/** A web page's request for a new page: app links open their screens; true when handled. */
object PageRouter {

    fun handle(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        if (!url.startsWith("innerModule:") && !url.startsWith("/")) return false
        LinkRouter.openInnerModule(context, if (url.startsWith("/")) "innerModule:$url" else url)
        return true
    }
}
