package app.channel

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.ScanService

/** A web page's scan request: the scan service reads a code and hands its text back to the page. */
object QrScanHelper {

    fun scan(fragment: Fragment, onResult: (String) -> Unit) {
        val activity = fragment.activity ?: return
        val service = ARouter.getInstance().navigation(ScanService::class.java) ?: return
        service.scanQrCode(activity) { text -> onResult(text) }
    }
}
