package com.dravator.client.count

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Cloud coin counting asks the app for the user's unique id, and asks again when that went unanswered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XYCloudCountManagerTest {

    @Test
    fun anEventHalfAMinuteAfterAnUnansweredAskingAsksAgain() {
        var asked = 0
        // like the app's request without login or after a failed exchange: it never calls back
        XYCloudCountManager.setUniqueIdRequest(object : UniqueIdRequest {
            override fun onRequest(uniqueIdCallback: UniqueIdCallback) {
                asked++
            }
        })
        XYCloudCountManager.onEvent("visit", hashMapOf("contentId" to "n1"))
        XYCloudCountManager.onEvent("visit", hashMapOf("contentId" to "n2"))
        assertEquals(1, asked)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        XYCloudCountManager.onEvent("visit", hashMapOf("contentId" to "n3"))
        assertEquals(2, asked)
    }
}
