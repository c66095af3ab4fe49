// Stand-in for carrier one-click sign-in (a sign-in service, not rebuilt): no carrier is asked; the
// device's number is taken as the stand-in server's account 小明 (users.json), whose token it hands back.
package net.dravator.onelogin

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.OneLoginService

@Route(path = "/onelogin/service/OneLoginService")
class OneLoginServiceImpl : OneLoginService {

    override fun init(context: Context) {}

    override fun oneLogin(activity: Activity, callback: (token: String?, msg: String) -> Unit) {
        callback(DEVICE_TOKEN, "ok")
    }

    private companion object {
        const val DEVICE_TOKEN = "token-u1"
    }
}
