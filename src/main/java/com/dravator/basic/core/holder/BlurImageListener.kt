/*
 * Glide listener that, once an image loads, blurs it and sets the result as the view's background
 * instead of its image. It uses the placeholder when loading or blurring fails.
 */
package com.dravator.basic.core.holder

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dravator.basic.dao.utils.AppFeatureConfig

class BlurImageListener(private val view: ImageView, private val placeholder: Int) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        view.setImageResource(placeholder)
        // Returning false lets Glide go on to notify the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Only bitmap-backed drawables are blurred; any other drawable type leaves the background
        // unchanged.
        if (resource is BitmapDrawable) {
            try {
                val bitmap = ImageUtils.fastBlur(
                    resource.bitmap,
                    AppFeatureConfig.getImageRatio(), 25f
                )
                view.background = BitmapDrawable(view.resources, bitmap)
            } catch (e: Exception) {
                // Blur errors fall back to the placeholder as background, while a load failure
                // sets it as the image.
                view.setBackgroundResource(placeholder)
            }
        }

        return false
    }
}
