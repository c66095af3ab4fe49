package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.dravator.basic.common.http.bean.AddressInfo

/**
 * The device's position as the system last knew it, for statistics: null without a location
 * permission or without a fix. The address text comes from the system's geocoder where it has one.
 */
object LocationHelper {

    fun getAddressInfo(): AddressInfo? {
        val context: Context = Utils.getApp()
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        val location: Location = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return null
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.getAddressLine(0)
        } catch (e: Exception) {
            null
        }
        return AddressInfo(address, location.latitude, location.longitude)
    }
}
