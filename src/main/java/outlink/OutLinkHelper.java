package outlink;

import android.content.Context;
import android.text.TextUtils;

import app.channel.NewsJumpHelper;

/**
 * Bottom tabs whose link is marked to open outside the column ("_xhOutLink=xh",
 * "xhOpenNewWindow=1") open in the web screen; mini-program links ("openMini://") have no host
 * app here and are left to the column.
 */
public final class OutLinkHelper {

    public static final OutLinkHelper instance = new OutLinkHelper();

    private OutLinkHelper() {
    }

    public boolean openIfSupported(Context context, String link) {
        if (TextUtils.isEmpty(link) || link.startsWith("openMini://")) return false;
        NewsJumpHelper.openUrl(context, link);
        return true;
    }
}
