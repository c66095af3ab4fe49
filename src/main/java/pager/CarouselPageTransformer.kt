package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/**
 * Shapes the carousel's pages by their distance from the centre: style 1 (one or two cards)
 * shrinks the neighbours a little; style 2 (three or more) shrinks them more and fades them.
 */
open class CarouselPageTransformer(private val style: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val distance = min(abs(position), 1f)
        val minScale = if (style == 1) 0.92f else 0.85f
        page.scaleY = 1f - (1f - minScale) * distance
        page.alpha = if (style == 1) 1f else 1f - 0.4f * distance
    }
}
