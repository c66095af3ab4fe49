/*
 * Round-trips a text through the ScanService that ARouter provides: createQrCode draws a 300 by
 * 300 code, and decodeQrCode must read back exactly the same text.
 */
package net.dravator.scan

import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.ScanService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A QR code that the started app's ScanService makes from a text reads back to that text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScanServiceImplTest {

    @Test
    fun codeMadeFromTextReadsBackToIt() {
        val context = RuntimeEnvironment.getApplication()
        val scan = ARouter.getInstance().navigation(ScanService::class.java)
        // The text mixes URL query characters (?, = and &) with non-ASCII characters, so the round
        // trip covers both.
        val text = "https://news.example/detail?id=42&t=新闻"
        val code = scan.createQrCode(context, text, 300, 300, null)
        assertEquals(text, scan.decodeQrCode(context, code))
    }
}
