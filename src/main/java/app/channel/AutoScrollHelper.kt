/*
 * Keeps horizontal RecyclerViews drifting slowly toward their end and jumping back to the first
 * item, using one shared set of listeners and a per-list RxJava timer. setCarouselData or
 * setNewsData fills a supported adapter with twenty copies of the data and then calls
 * startAutoScroll, which stores a one-second timer in disposables and registers the listeners.
 * Each tick starts a slow smooth scroll toward the last item, and ScrollStateListener jumps to
 * position 0 once scrolling stops at the end. A press pauses the timer and a release restarts it;
 * leaving the window drops it and coming back starts a new one. Everything runs on the main
 * thread.
 */
package app.channel

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import app.adapter.AdapterListeners
import app.adapter.NewsVideoAdapter
import app.adapter.PhotoCarouselAdapter
import app.adapter.RecommendRecyclerAdapter
import app.adapter.TopicCardAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Observable

import kotlin.math.abs

object AutoScrollHelper {

    private val scrollStateListener by lazy { ScrollStateListener() }
    private val touchInterceptor by lazy { TouchInterceptor() }
    private val attachStateListener by lazy { AttachStateListener() }
    /**
     * One flag for every list: set by ACTION_DOWN and cleared by the next ACTION_UP or
     * ACTION_CANCEL, so only a release after a press seen by the interceptor restarts a timer.
     */
    private var touching: Boolean = false
    /**
     * A null value means the list had two or fewer items when the timer was asked for. A disposed
     * value means a touch paused it. Entries are removed only when the list leaves the window.
     */
    private val disposables by lazy { HashMap<RecyclerView, Disposable?>() }

    fun setCarouselData(recyclerView: RecyclerView, photoCarouselCardBeans: List<PhotoCarouselCardBean>) {
        val adapter = recyclerView.adapter
        if (adapter != null && adapter is PhotoCarouselAdapter) {
            // With a three-item list the adapter gets 60 items, so the jump back to position 0
            // comes only after all twenty copies have drifted past.
            val data = ArrayList<List<PhotoCarouselCardBean>>(20)
            // 添加重复数据用于循环滚动
            repeat(20) {
                data.add(photoCarouselCardBeans)
            }
            adapter.setItems(data.flatten())
        }
        // Called even when the adapter is not a PhotoCarouselAdapter, and then the current items
        // scroll unchanged.
        startAutoScroll(recyclerView)
    }

    fun setNewsData(recyclerView: RecyclerView, newsItemBeans: List<NewsItemBean>) {
        val adapter = recyclerView.adapter
        if (adapter != null) {
            if (adapter is NewsVideoAdapter) {
                val data = ArrayList<List<NewsItemBean>>(20)
                // 添加重复数据用于循环滚动
                repeat(20) {
                    data.add(newsItemBeans)
                }
                adapter.setItems(true, data.flatten())
            } else if (adapter is RecommendRecyclerAdapter) {
                val data = ArrayList<List<NewsItemBean>>(20)
                // 添加重复数据用于循环滚动
                repeat(20) {
                    data.add(newsItemBeans)
                }
                adapter.setItems(true, data.flatten())
            } else if (adapter is TopicCardAdapter) {
                val data = ArrayList<List<NewsItemBean>>(20)
                // 添加重复数据用于循环滚动
                repeat(20) {
                    data.add(newsItemBeans)
                }
                adapter.updateItems(true, data.flatten())
            }
        }
        // Other adapter types keep their items but still get the timer.
        startAutoScroll(recyclerView)
    }

    fun stopAutoScroll(recyclerView: RecyclerView) {
        // Does nothing for a list never started here. The disposed entry stays in the map, and
        // that is what lets startAutoScroll create a new timer later.
        if (disposables.containsKey(recyclerView)) {
            recyclerView.stopScroll()
            disposables[recyclerView]?.dispose()
        }
    }

    fun startAutoScroll(recyclerView: RecyclerView) {
        val disposable = disposables[recyclerView]
        if (disposables.containsKey(recyclerView)) {
            // A live timer or a stored null both count as running, so only a missing key or a
            // disposed timer gets past this check.
            if (disposable == null || !disposable.isDisposed()) {
                // 自动滚动已开启，跳过
                return
            }
        }
        // The listeners are registered even when startTimer returns null. The null entry then
        // blocks later starts until a window detach removes it.
        disposables[recyclerView] = startTimer(recyclerView)
        attachListeners(recyclerView)
    }

    private fun attachListeners(recyclerView: RecyclerView) {
        // Removing first keeps each shared listener registered only once per list, because
        // startAutoScroll runs again after every release or reattach.
        detachListeners(recyclerView)
        recyclerView.addOnScrollListener(scrollStateListener)
        recyclerView.addOnItemTouchListener(touchInterceptor)
        recyclerView.addOnAttachStateChangeListener(attachStateListener)
    }

    private fun detachListeners(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollStateListener)
        recyclerView.removeOnItemTouchListener(touchInterceptor)
        recyclerView.removeOnAttachStateChangeListener(attachStateListener)
    }

    private fun startTimer(recyclerView: RecyclerView): Disposable? {
        val adapter = recyclerView.adapter
        val itemCount = adapter?.itemCount ?: 0
        // A missing adapter counts as zero items, so it also gets no timer.
        if (itemCount <= 2) {
            return null
        }

        val tick: (Long) -> Unit = { tickIndex ->
            scrollTick(recyclerView, adapter, tickIndex)
        }
        // Emits 0, 1, 2 and so on, one second apart on the main thread, with the first tick one
        // second after subscription.
        return Observable.interval(1000L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tickIndex ->
                dispatchTick(tick, tickIndex)
            }
    }

    private fun dispatchTick(tick: (Long) -> Unit, value: Long) {
        tick(value)
    }

    private fun scrollTick(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?, tickIndex: Long) {
        if (!recyclerView.isAttachedToWindow) {
            return
        }
        val rect = Rect()
        recyclerView.getLocalVisibleRect(rect)
        // getLocalVisibleRect gives the visible part in the list's own coordinates, so left is 0
        // only while the list's left edge is not clipped, for example by a parent scrolled partly
        // past it.
        if (rect.left == 0) {
            val slowSmoothScroller = SlowSmoothScroller(recyclerView.context)
            // Every tick aims at the last item. With the slow speed below, the list moves steadily
            // between ticks instead of jumping.
            slowSmoothScroller.targetPosition = if (adapter != null) adapter.itemCount - 1 else 0

            val layoutManager = recyclerView.layoutManager
            layoutManager?.startSmoothScroll(slowSmoothScroller)
        }
    }

    // 滚到末尾后回到第一项，并重新开始自动滚动
    private fun scrollToNext(recyclerView: RecyclerView) {
        recyclerView.scrollToPosition(0)
        startAutoScroll(recyclerView)
    }


    // 停稳后再立即回滚
    private class ScrollStateListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                // canScrollHorizontally(1) is false once the right end of the content is reached,
                // so a list that settles there, by timer or by fling, goes back to item 0.
                if (!recyclerView.canScrollHorizontally(1)) {
                    scrollToNext(recyclerView)
                }
        }
    }

    // A list that leaves the window (its screen ends) stops and is let go; one that comes back
    // starts again.
    private class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Reached after a detach has removed the entry, so this creates a fresh timer.
            startAutoScroll(view as RecyclerView)
        }

        override fun onViewDetachedFromWindow(view: View) {
            // Removing the entry, and not only disposing it, lets the next attach pass the running
            // check even when a null was stored.
            disposables.remove(view)?.dispose()
        }
    }

    private class SlowSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 480 dpi this is about 8.3 ms, roughly 120 pixels per
            // second.
            return 4000f / displayMetrics.densityDpi
        }
    }

    // 触摸时暂停自动滚动，并代理子项点击
    private class TouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
        /**
         * Both detectors are built once, with the context of the first list that reaches
         * onInterceptTouchEvent, and every list then shares them. recyclerView is set at the start
         * of each event so they have a context to use.
         */
        private val tapDetector by lazy { createTapDetector(recyclerView.context) }
        private val scrollDetector by lazy { createScrollDetector(recyclerView.context) }
        private lateinit var recyclerView: RecyclerView

        override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
            this.recyclerView = recyclerView

            val layoutManager = recyclerView.layoutManager
            layoutManager?.isSmoothScrolling()
            if (e.action == MotionEvent.ACTION_DOWN) {
                touching = true
                // Stops the running smooth scroll and disposes the timer but keeps the entry, so
                // the release can start a new timer.
                stopAutoScroll(recyclerView)
            } else if ((e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) && touching) {
                touching = false
                startAutoScroll(recyclerView)
            }
            // 点击事件代理
            val childView = recyclerView.findChildViewUnder(e.x, e.y)

            // Touches on the empty space between items skip both detectors and the
            // parent-intercept request.
            if (childView != null) {
                // Both detectors see every event over a child, so each can follow the whole
                // gesture. The tap detector returns true on the UP of a single tap, and the scroll
                // detector on a mostly vertical move.
                val handleTapResult = tapDetector.onTouchEvent(e)
                val handleScrollResult = scrollDetector.onTouchEvent(e)
                if (handleTapResult) {
                    val index = recyclerView.getChildAdapterPosition(childView)
                    val adapter = recyclerView.adapter
                    if (adapter is RecommendRecyclerAdapter) {
                        val subscribeBean = adapter.getItems()[index].subscribeBean
                        val followBtnViewGroup = recyclerView.getChildViewHolder(childView).itemView as ViewGroup
                        val childCount = followBtnViewGroup.childCount
                        var followView: View? = null
                        // Each direct child's bounds are shifted by the item's left and top in the
                        // list before being tested. With the item at left 300 and a child spanning
                        // 20 to 120, x from 320 to 420 matches. The last matching child wins.
                        for (j in 0..<childCount) {
                            val child = followBtnViewGroup.getChildAt(j)
                            val left = childView.left
                            val top = childView.top
                            if (e.x >= child.left + left && e.x <= child.right + left && e.y >= child.top + top && e.y <= child.bottom + top) {
                                followView = child
                            }
                        }
                        // A tap on the follow button goes to onFollowClick with the button. A tap
                        // anywhere else in the item goes to onContentClick.
                        if (followView != null && followView is FollowButton) {
                            adapter.getOnItemActionListener()?.onFollowClick(subscribeBean, followView)
                        } else {
                            adapter.getOnItemActionListener()?.onContentClick(subscribeBean)
                        }
                    } else if (adapter is AdapterListeners<*, *>) {
                        val adapterListeners = adapter as AdapterListeners<Any, *>
                        adapterListeners.getItemClickListener()?.itemClick(
                            index,
                            adapterListeners.getItem(index),
                            childView
                        )
                    }
                    // Returning true makes the RecyclerView claim the gesture, so the tapped child
                    // gets a cancel instead of its own click. The click reaches the app only
                    // through the listeners above.
                    return true
                } else {
                    // 纵向滑动时允许父布局拦截
                    recyclerView.parent.requestDisallowInterceptTouchEvent(!handleScrollResult)
                }
            }
            // On this path a horizontal, or not yet vertical, move made the scroll detector return
            // false, which asked the parent not to intercept. For example, distanceX 12 and
            // distanceY 3 keep the drag in this list.
            return false
        }

        private fun createTapDetector(context: Context): GestureDetector {
            return GestureDetector(context, SingleTapListener())
        }

        private fun createScrollDetector(context: Context): GestureDetector {
            return GestureDetector(context, ScrollDirectionListener())
        }

        private class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
            /**
             * Called only when a press is released without a long press or a move beyond touch
             * slop.
             */
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

        }

        private class ScrollDirectionListener : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // The result is true only when vertical movement dominates.
                if (abs(distanceY) > abs(distanceX)) {
                    return true
                }
                // The base listener returns false, so horizontal or equal movement reports no
                // scroll.
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

        }

    }

}
