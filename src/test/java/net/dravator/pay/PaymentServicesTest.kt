package net.dravator.pay

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.PayAliService
import com.dravator.basic.common.service.PayWXService
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The started app's payment services answer every order unpaid (cancelled). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PaymentServicesTest {

    @Test
    fun ordersAnswerUnpaid() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val ali = ARouter.getInstance().navigation(PayAliService::class.java).payWithAli(activity, "order=1") as Map<*, *>
        assertEquals("6001", ali["resultStatus"])
        val wx = ARouter.getInstance().navigation(PayWXService::class.java).payWithWx(activity, "order=1", "wx-app") as PayResp
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, wx.errCode)
    }
}
