/*
 * Gets SystemLocationService from ARouter in a Robolectric run configured with BaseApplication,
 * and calls locateBySystem with the network provider, an optional start callback and a result
 * callback. The first test seeds a last known location on the shadow LocationManager and expects
 * both callbacks to have run by the time the call returns. The second leaves none, checks that
 * exactly one update listener is registered, then advances the looper by a minute and expects that
 * listener to be gone with no result.
 */
package net.dravator.location.sys

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The started app's SystemLocationService hands on the provider's last known location, or waits a minute for a fix. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SystemLocationServiceImplTest {

    @Test
    fun givesTheLastKnownLocation() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The coordinates are later compared within 1e-9, so the service must hand them on
        // unchanged.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 26.58
            longitude = 106.71
        })
        var started = false
        var found: AddressInfo? = null
        ARouter.getInstance().navigation(SystemLocationService::class.java)
            .locateBySystem(context, LocationManager.NETWORK_PROVIDER, { started = true }) { found = it }

        assertEquals(true, started)
        assertEquals(26.58, found!!.latitude, 1e-9)
        assertEquals(106.71, found!!.longitude, 1e-9)
    }

    @Test
    fun withoutAFixStopsListeningToTheProviderAfterAMinute() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var found: AddressInfo? = null
        ARouter.getInstance().navigation(SystemLocationService::class.java)
            .locateBySystem(context, LocationManager.NETWORK_PROVIDER, null) { found = it }
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size)

        // Advances the main looper's clock by 60 seconds, running any tasks delayed up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size)
        assertNull(found)
    }
}
