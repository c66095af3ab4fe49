package app.channel

import android.content.Context
import android.util.Log
import com.tencent.smtt.sdk.QbSdk

/**
 * Starts the X5 (TBS) web core; without it the web views fall back to the system WebView.
 * CoreApplication calls it only after the user's consent.
 */
object X5Initializer {

    private const val TAG = "X5Initializer"

    fun init(context: Context) {
        // The settings go first so that they apply to the environment started next.
        QbSdk.initTbsSettings(hashMapOf<String, Any>("use_speedy_classloader" to true, "use_dexloader_service" to true))
        QbSdk.initX5Environment(context.applicationContext ?: context, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(loaded: Boolean) {
                Log.d(TAG, "X5 core loaded: $loaded")
            }

            override fun onCoreInitFinished() {
            }
        })
    }
}
