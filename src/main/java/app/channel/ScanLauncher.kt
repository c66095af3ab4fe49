package app.channel

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.ScanService

/** The home title bar's scan button: the scan service reads a code, and what it reads is opened as a link. */
object ScanLauncher {

    fun start(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val service = ARouter.getInstance().navigation(ScanService::class.java) ?: return
        service.scanQrCode(activity) { text ->
            if (text.isNotEmpty()) NewsJumpHelper.openUrl(activity, text)
        }
    }
}
