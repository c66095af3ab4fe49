/*
 * An ARouter service for QR codes with three paths. createQrCode passes the text and sizes to
 * QrCodeUtils and turns a null result into an IllegalArgumentException. scanQrCode adds a headless
 * PickFragment, which opens the system's image picker, decodes the chosen picture into a Bitmap,
 * removes itself and hands the bitmap to a callback. That callback runs decodeQrCode and forwards
 * only non-empty text. decodeQrCode reads every pixel, binarizes with ZXing's HybridBinarizer and
 * asks QRCodeReader, with TRY_HARDER, for a single code.
 */
package net.dravator.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.ScanService
import com.dravator.basic.common.utils.QrCodeUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * QR codes through ZXing: made from a text, read from a picture. Scanning takes no camera here: the
 * user picks a picture holding the code, and its text goes to the callback.
 */
@Route(path = "/scan/ScanService")
class ScanServiceImpl : ScanService {

    /**
     * init stores the application context rather than the one passed in, so no activity is held by
     * the service.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    override fun scanQrCode(activity: Activity, callback: (String) -> Unit) {
        // Adding a fragment needs a FragmentActivity's supportFragmentManager; for any other
        // activity there is only a log line and the callback never runs.
        if (activity !is FragmentActivity) {
            Log.e(TAG, "scanQrCode needs a FragmentActivity")
            return
        }
        val picker = PickFragment()
        // The callback must be set before the fragment is added, because PickFragment.onCreate
        // removes itself when onPicked is null.
        picker.onPicked = { bitmap ->
            val text = decodeQrCode(activity, bitmap)
            if (text.isNotEmpty()) callback(text)
        }
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state; the fragment has no view and no tag.
        activity.supportFragmentManager.beginTransaction().add(picker, null).commitAllowingStateLoss()
    }

    /**
     * The interface gives height before width, while QrCodeUtils takes width before height; the
     * arguments are swapped to match.
     */
    override fun createQrCode(context: Context, text: String, height: Int, width: Int, logo: Bitmap?): Bitmap =
        QrCodeUtils.createQrCode(context, text, width, height, logo, null, false)
            ?: throw IllegalArgumentException("no QR code of ${width}x$height holds this text")

    /** The code's text, or "" when the picture holds none. */
    override fun decodeQrCode(context: Context, bitmap: Bitmap): String {
        // One int per pixel, so a 1000x1000 picture needs a million ints (about 4 MB) at once.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            // Any ReaderException (no code found, or one failing its checksum or format) becomes
            // "", which scanQrCode's callback then drops.
            QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: ReaderException) {
            ""
        }
    }

    /** Headless: asks for one picture and hands its bitmap on. */
    class PickFragment : Fragment() {
        var onPicked: ((Bitmap) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (onPicked == null) {
                // recreated by the system with no request behind it
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            } else if (savedInstanceState == null) {
                // savedInstanceState is null only on first creation, so the picker starts once and
                // not again after a restore.
                @Suppress("DEPRECATION")
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_PICK) return
            val uri = data?.data
            val bitmap = if (resultCode == Activity.RESULT_OK && uri != null) {
                // The picture is decoded at full size. openInputStream or decodeStream may give
                // null for an unreadable source, and then no callback follows.
                requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } else null
            // The fragment removes itself whether a picture was picked, the picker was cancelled
            // or the data could not be read.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // onActivityResult is delivered on the main thread, so decodeQrCode runs there for the
            // whole picture.
            if (bitmap != null) onPicked?.invoke(bitmap)
        }
    }

    private companion object {
        const val TAG = "ScanServiceImpl"
        const val REQUEST_PICK = 0x5c4
    }
}
