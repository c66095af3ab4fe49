// Stand-in for carrier one-click sign-in (a sign-in service, not rebuilt): every request is
// refused, so callers fall back to their other login.
package net.dravator.onelogin

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.OneLoginService

@Route(path = "/onelogin/service/OneLoginService")
class OneLoginServiceImpl : OneLoginService {

    override fun init(context: Context) {}

    override fun oneLogin(activity: Activity, callback: (token: String?, msg: String) -> Unit) {
        callback(null, "one-click login is not available")
    }
}
