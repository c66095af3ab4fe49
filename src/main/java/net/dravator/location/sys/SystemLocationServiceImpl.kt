/*
 * Registered with ARouter under its path. It answers locateBySystem in one of three ways: at once
 * from the provider's cached location, later from the first fix the provider delivers, or not at
 * all when permission, provider or fix is missing. callbackStart runs before any lookup, even for
 * calls that end only in a log line. Each result goes through toAddress, which may leave the
 * address null but always keeps the coordinates. init does nothing, so no state is kept between
 * calls.
 */
package net.dravator.location.sys

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService

/**
 * Location through Android's LocationManager: the provider's last known location, or else its next
 * fix within FIX_TIMEOUT_MS; the address is the Geocoder's first line where the machine has one.
 */
@Route(path = "/system/service/SystemLocationService")
class SystemLocationServiceImpl : SystemLocationService {

    override fun init(context: Context) {}

    override fun locateBySystem(
        context: Context,
        locationProvider: String,
        callbackStart: (() -> Unit)?,
        callback: (AddressInfo) -> Unit
    ) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        callbackStart?.invoke()
        try {
            // A cached location is used whatever its age, and in that case no updates are
            // requested.
            val last = manager.getLastKnownLocation(locationProvider)
            if (last != null) {
                callback(toAddress(context, last))
                return
            }
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // Updates are removed on the first fix, so this listener calls back at most
                    // once. It runs on the main looper, so the callback and the Geocoder lookup in
                    // toAddress run there too.
                    manager.removeUpdates(this)
                    callback(toAddress(context, location))
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }
            // Zero minimum time and distance ask for the first fix as soon as it comes. The main
            // looper is passed, so the request also works from a thread without a looper.
            manager.requestLocationUpdates(locationProvider, 0L, 0f, listener, Looper.getMainLooper())
            // no fix in this time (the provider off, or indoors): the updates are released
            Handler(Looper.getMainLooper()).postDelayed({ manager.removeUpdates(listener) }, FIX_TIMEOUT_MS)
        } catch (e: SecurityException) {
            // On either error the callback is never called; only callbackStart has run.
            Log.e(TAG, "no location permission", e)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "no location provider $locationProvider", e)
        }
    }

    private fun toAddress(context: Context, location: Location): AddressInfo {
        var address: String? = null
        // Without a Geocoder on the device the address stays null, and the coordinates are still
        // returned.
        if (Geocoder.isPresent()) {
            try {
                // Only one result is asked for, and only its first address line is kept. Any
                // exception, such as a network or service failure, leaves the address null.
                @Suppress("DEPRECATION")
                address = Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()?.getAddressLine(0)
            } catch (e: Exception) {
                Log.e(TAG, "no address for the location", e)
            }
        }
        return AddressInfo(address, location.latitude, location.longitude)
    }

    private companion object {
        const val TAG = "SystemLocationService"
        /**
         * One minute; after it the listener is removed whether or not a fix came.
         */
        const val FIX_TIMEOUT_MS = 60_000L
    }
}
