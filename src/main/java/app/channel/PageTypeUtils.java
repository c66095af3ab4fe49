package app.channel;

import android.text.TextUtils;

/** A page tag's type: the tag starts with the type's name ("TYPE_PAGE:news"). */
public final class PageTypeUtils {

    private PageTypeUtils() {
    }

    public static boolean isType(String type, String pageTag) {
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(pageTag) && pageTag.startsWith(type);
    }
}
