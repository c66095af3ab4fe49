/*
 * Keeps fixed URLs and request values in one singleton extending BaseConfig, which callers read
 * through getters. Only the backend base URL and the encrypted user token are computed on each
 * call.
 */
package app.network

import app.config.BaseConfig
import app.crypto.EncryptUtils
import user.UserManager
import com.google.gson.Gson
import com.dravator.basic.dao.model.others.jsbridge.XhJsUserTokenParam
import com.dravator.basic.dao.utils.SiteConfigHelper

object ServerConfig : BaseConfig() {

    const val JL_PAY_URL = "https://mf.jlpay.com"

    const val UNION_PAY_URL = "https://qr.95516.com"

    fun getJlPayUrl(): String {
        return JL_PAY_URL
    }

    fun getUnionPayUrl(): String {
        return UNION_PAY_URL
    }

    const val STEP = "step"

    fun getFansFestivalUrl(): String {
        return "http://h5.news-portal.example/fans-festival-H5/#/main"
    }

    fun getIntegralUrl(): String {
        return "https://h5.news-portal.example/multi-H5/integral.html"
    }

    /**
     * Picks the host from SiteConfigHelper.isVariant31() on each call. Both choices end in a
     * slash, so suffixes such as the one in getUserScoreUrl start without one.
     */
    fun getBackendBaseUrl(): String {
        return if (SiteConfigHelper.isVariant31()) {
            "https://integral-backend.media-platform.example/"
        } else {
            "http://backend-test.media-platform.example/"
        }
    }

    fun getUserScoreUrl(): String {
        return getBackendBaseUrl() + "integral_system/task/getUserScore"
    }

    /**
     * Serializes the user info's us value and the current time in milliseconds to JSON with Gson,
     * then returns EncryptUtils.encryptHJWithoutIV of that string. The timestamp makes each call's
     * token differ.
     */
    fun getEncryptedUserToken(): String {
        val jsonString = Gson().toJson(
            XhJsUserTokenParam(
                UserManager.getInstance().getUserInfo().us,
                System.currentTimeMillis()
            )
        )
        return EncryptUtils.encryptHJWithoutIV(jsonString)
    }
    fun getAppKey(): String {
        return "YOUR_APP_KEY"
    }
}
