/*
 * Glide target that ignores the loaded drawable, so only a request's listeners decide what happens
 * with the image.
 */
package com.dravator.basic.core.holder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NoOpDrawableTarget : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
    override fun onLoadCleared(placeholder: Drawable?) {}
}
