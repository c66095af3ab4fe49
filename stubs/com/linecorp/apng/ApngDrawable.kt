// Stand-in for LINE's APNG drawable: no APNG frames are decoded; it shows the image's still (default) frame and keeps its loop count and running state.
package com.linecorp.apng

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import java.io.IOException

class ApngDrawable private constructor(private val bitmap: Bitmap, width: Int?, height: Int?) : Drawable(), Animatable {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val intrinsicWidth = width ?: bitmap.width
    private val intrinsicHeight = height ?: bitmap.height
    private var running = false

    /** How many times the animation should play; 0 or less loops forever. */
    var loopCount: Int = 0

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, null, bounds, paint)
    }

    override fun getIntrinsicWidth(): Int = intrinsicWidth

    override fun getIntrinsicHeight(): Int = intrinsicHeight

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    companion object {
        /** Reads the image at [filePath]; throws IOException when it is no image. */
        @Throws(IOException::class)
        fun decode(filePath: String, width: Int? = null, height: Int? = null): ApngDrawable {
            val bitmap = BitmapFactory.decodeFile(filePath) ?: throw IOException("not an image: $filePath")
            return ApngDrawable(bitmap, width, height)
        }

        /** Reads the raw image resource [id]; throws IOException when it is no image. */
        @Throws(IOException::class)
        fun decode(res: Resources, id: Int, width: Int? = null, height: Int? = null): ApngDrawable {
            val bitmap = res.openRawResource(id).use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("not an image: resource $id")
            return ApngDrawable(bitmap, width, height)
        }
    }
}
