package com.dravator.basic.core.js

import com.umeng.socialize.bean.SHARE_MEDIA

/** The names the pages and statistics use for the share platforms. */
class SharePlatformMapper {
    companion object {
        fun getPlatformName(platform: SHARE_MEDIA?): String = when (platform) {
            SHARE_MEDIA.WEIXIN -> "wechat"
            SHARE_MEDIA.WEIXIN_CIRCLE -> "wechat_moments"
            SHARE_MEDIA.WEIXIN_FAVORITE -> "wechat_favorite"
            SHARE_MEDIA.QQ -> "qq"
            SHARE_MEDIA.QZONE -> "qzone"
            SHARE_MEDIA.SINA -> "weibo"
            else -> "more"
        }
    }
}
