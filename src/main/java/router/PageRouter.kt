package router

import android.content.Context

/**
 * A link that a web page opens: an app path ("/group/page" or "innerModule:/group/page?k=v") opens
 * its screen; anything else is left to the caller (false).
 */
object PageRouter {

    fun handle(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        if (!url.startsWith("/") && !url.startsWith("innerModule:")) return false
        LinkRouter.openInnerModule(context, if (url.startsWith("/")) "innerModule:$url" else url)
        return true
    }
}
