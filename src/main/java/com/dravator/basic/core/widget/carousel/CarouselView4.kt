package com.dravator.basic.core.widget.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import loop.LoopPagerAdapter

/**
 * A carousel of cards on a ViewPager2: the neighbours peek in at the sides (setPagePadding),
 * page transformers shape them, a LoopPagerAdapter can loop (setIsInfinite), and auto scroll turns
 * to the next page every duration milliseconds while the view is attached.
 */
class CarouselView4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val viewPager = ViewPager2(context)
    private val pages = viewPager.getChildAt(0) as RecyclerView
    private var duration = 3000L
    private var infinite = false
    private var autoScroll = false
    private val nextPage = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (!autoScroll || count < 2) {
                return
            }
            val next = viewPager.currentItem + 1
            // without looping the last page goes back to the first
            viewPager.setCurrentItem(if (next < count) next else 0, next < count)
            postDelayed(this, duration)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pages.clipToPadding = false
        viewPager.offscreenPageLimit = 1
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = viewPager.adapter
        set(value) {
            (value as? LoopPagerAdapter<*>)?.isInfinite = infinite
            viewPager.adapter = value
            toStart()
        }

    fun getCurrentItem(): Int = viewPager.currentItem

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        viewPager.registerOnPageChangeCallback(callback)
    }

    /** The room at the sides in which the neighbouring pages show. */
    fun setPagePadding(left: Int, right: Int) {
        pages.setPadding(left, 0, right, 0)
    }

    fun setPageTransformers(vararg transformers: ViewPager2.PageTransformer) {
        viewPager.setPageTransformer(CompositePageTransformer().apply { transformers.forEach { addTransformer(it) } })
    }

    /** Looping on or off; the carousel stays on the item it shows. */
    fun setIsInfinite(isInfinite: Boolean) {
        if (infinite == isInfinite) {
            return
        }
        infinite = isInfinite
        val loop = adapter as? LoopPagerAdapter<*> ?: return
        val item = loop.getRealPosition(viewPager.currentItem)
        loop.isInfinite = isInfinite
        viewPager.setCurrentItem(loop.getStartPosition() + item, false)
    }

    /** The time a page stays before auto scroll turns it. */
    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun startAutoScroll() {
        removeCallbacks(nextPage)
        autoScroll = true
        postDelayed(nextPage, duration)
    }

    fun stopAutoScroll() {
        autoScroll = false
        removeCallbacks(nextPage)
    }

    private fun toStart() {
        val loop = adapter as? LoopPagerAdapter<*>
        viewPager.setCurrentItem(loop?.getStartPosition() ?: 0, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) {
            startAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextPage)
        super.onDetachedFromWindow()
    }
}
