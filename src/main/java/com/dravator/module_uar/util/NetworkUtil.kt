package com.dravator.module_uar.util

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast

/**
 * Network state checks.
 */
object NetworkUtil {

    /**
     * True when a network is connected; otherwise tells the user so and gives false.
     */
    @JvmStatic
    fun checkNetwork(context: Context?): Boolean {
        if (context == null) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = manager.activeNetworkInfo?.isConnected == true
        if (!connected) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show()
        }
        return connected
    }
}
