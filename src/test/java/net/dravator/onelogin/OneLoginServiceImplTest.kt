package net.dravator.onelogin

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.OneLoginService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The started app's one-click login refuses, with no token, so callers use their other login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OneLoginServiceImplTest {

    @Test
    fun refusesWithNoToken() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        var answers = 0
        ARouter.getInstance().navigation(OneLoginService::class.java).oneLogin(activity) { token, _ ->
            assertNull(token)
            answers++
        }
        assertEquals(1, answers)
    }
}
