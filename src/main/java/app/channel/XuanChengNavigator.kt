/*
 * Looks up the XuanChengService implementation through ARouter and forwards to it either a
 * code-page request, built from JSON parameters and the user's token, or any data. Nothing happens
 * when no implementation is found.
 */
package app.channel

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.XuanChengService

import user.UserManager

import org.json.JSONObject

object XuanChengNavigator {

    fun openCodeScreen(context: Context, params: JSONObject?) {
        // A null params object or a missing key gives an empty string.
        val codeType = if (params != null && params.has("codeType")) {
            params.optString("codeType")
        } else {
            ""
        }
        val userToken = UserManager.getInstance().getToken()
        val orderId = if (params != null && params.has("orderNum")) params.optString("orderNum") else ""

        ARouter.getInstance()
            .navigation(XuanChengService::class.java)
            ?.openCodePage(context, codeType, userToken, orderId)
    }

    fun openService(context: Context, data: Any?) {
        val navigation = ARouter.getInstance()
            .navigation(XuanChengService::class.java)
        navigation?.handle(context, data)
    }

}
