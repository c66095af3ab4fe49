package app.utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat

/** Small setters for views' colours and images, shared by the lists and title bars. */
object ImageViewUtils {

    /** The view's background at the given alpha (0 transparent, 255 opaque); no background, nothing. */
    @JvmStatic
    fun setBackgroundAlpha(view: View, alpha: Int) {
        view.background?.mutate()?.alpha = alpha
    }

    @JvmStatic
    fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }

    /** Tints the view's background (a label's shape) with the colour. */
    @JvmStatic
    fun setTint(view: TextView, color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }

    @JvmStatic
    fun setImageResource(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }
}
