package app.channel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.dravator.basic.dao.utils.LogUtils
import java.io.File
import java.io.FileOutputStream

/** Draws a laid-out poster view into a bitmap and keeps it as a PNG in the app's "screenshots" folder. */
object PosterCapture {

    /** The view as drawn now, or null while it has no size. */
    fun capture(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Writes the bitmap as <name>.png; gives its path, or null when the write fails. */
    fun saveToFile(context: Context, bitmap: Bitmap, name: String): String? {
        val file = File(context.getDir("screenshots", Context.MODE_PRIVATE), "$name.png")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            LogUtils.logError(e)
            null
        }
    }
}
