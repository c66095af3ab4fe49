package router

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import app.channel.NewsJumpHelper

/**
 * In-app links of the channels and the top navigation: "innerModule:<ARouter path>?k=v" opens
 * that screen with the parameters as extras; an out link ("http..." marked to open outside)
 * opens in the web page.
 */
object LinkRouter {

    fun openInnerModule(context: Context?, link: String?) {
        if (context == null || link.isNullOrEmpty()) return
        val target = link.removePrefix("innerModule:")
        val path = target.substringBefore('?')
        if (!path.startsWith("/")) return
        val postcard = ARouter.getInstance().build(path)
        if (target.contains('?')) {
            util.QueryStringUtils.parseQuery(target.substringAfter('?')).forEach { (k, v) -> postcard.withString(k, v) }
        }
        postcard.navigation(context)
    }

    /** True when the link was an out link and was opened. */
    fun handleOutLink(context: Context?, link: String?, title: String?): Boolean {
        if (context == null || link.isNullOrEmpty()) return false
        val scheme = Uri.parse(link).scheme ?: return false
        if (scheme != "http" && scheme != "https") return false
        NewsJumpHelper.openUrl(context, link)
        return true
    }
}
