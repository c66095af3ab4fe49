// Stand-in for WeChat payment (a billing service, not rebuilt): no payment is ever made, every
// order answers unpaid.
package net.dravator.pay.wx

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.PayWXService
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Answers each order with WeChat's PayResp of a payment the user cancelled; there is no WeChat to
 * register with or to send answers back, so no intent is WeChat's.
 */
@Route(path = "/paywx/PayWXService")
class WXPayServiceImpl : PayWXService {

    override fun init(context: Context) {}

    override fun registerApp() {}

    override fun handleIntent(intent: Intent?, eventHandler: IWXAPIEventHandler?): Boolean = false

    override suspend fun payWithWx(activity: Activity, orderInfo: String, appId: String): Any? =
        PayResp().apply {
            errCode = BaseResp.ErrCode.ERR_USER_CANCEL
            errStr = "no payment service"
        }
}
