// Stand-in for Alipay payment (a billing service, not rebuilt): no payment is ever made, every
// order answers unpaid.
package net.dravator.pay.ali

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.PayAliService

/**
 * Answers each order as Alipay answers one the user cancelled: its result map with resultStatus
 * "6001" (9000 would be paid).
 */
@Route(path = "/payali/PayAliService")
class AlipayServiceImpl : PayAliService {

    override fun init(context: Context) {}

    override suspend fun payWithAli(activity: Activity, orderInfo: String): Any? =
        mapOf("resultStatus" to RESULT_CANCELLED, "result" to "", "memo" to "no payment service")

    companion object {
        const val RESULT_CANCELLED = "6001"
    }
}
