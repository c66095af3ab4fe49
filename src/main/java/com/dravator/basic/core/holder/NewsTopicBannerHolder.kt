/*
 * Binds a topic banner: a generated label image, an HTML title and a carousel of at most five
 * pages that plays automatically when there is more than one. A full bind sets up the carousel
 * once per view and skips work when the same item object is bound again. Payload binds relay PAUSE
 * and PLAY to the title marquee, the auto-scroll and the currently shown page.
 * CarouselPageCallback turns the carousel's drag, settle and idle states into the same payloads
 * for single pages, so the page adapter gets play control both from the list and from swipes.
 */
package com.dravator.basic.core.holder

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.adapter.NewsCardAdapter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.utils.ColorUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.utils.SiteConfigHelper
import com.dravator.basic.dao.utils.ViewBitmapUtils
import app.utils.ImageViewUtils
import com.dravator.basic.common.utils.AppContextHolder as AppContext
import pager.CarouselPageTransformer
import pager.TopicCarouselAdapter

class NewsTopicBannerHolder(adapter: NewsCardAdapter) :
    BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean>(adapter) {

    private val dpLeft = AppContext.getContext().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)
    private var onPageChangeListener: CarouselPageCallback? = null
    private val themeColor by lazy { AppThemeInstance.getInstance().themeColorValue }
    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        if (SiteConfigHelper.isVariant40()) {
            val clRoot = holder.getView<ConstraintLayout>(R.id.rl_item_root)
            ImageViewUtils.setBackgroundAlpha(clRoot!!, 0)
        }
        val topicBean = data.getTopicBean()
        with(holder.findViewById(R.id.iv_logo) as ImageView) {
            // The label bitmap is built only while the logo view is empty, so a recycled view
            // keeps the one drawn on its first bind.
            if (drawable == null) {
                val videoTagView =
                    LayoutInflater.from(holder.context).inflate(R.layout.news_item_topic_video_tag, null)
                videoTagView.findViewById<TextView?>(R.id.tv_label)?.apply {
                    background = ColorUtils.createRoundDrawable(
                        0,
                        themeColor,
                        themeColor,
                        SizeUtils.dp2px(4f))
                }
                val bitmap = ViewBitmapUtils.viewToBitmap(videoTagView)
                setImageBitmap(bitmap)
            }
        }
        with(holder.getView(R.id.tv_title) as TextView) {
            // Non-empty titles are parsed as HTML; an empty or null title is set as it is.
            if (!TextUtils.isEmpty(topicBean.getTitle())){
                text = Html.fromHtml(topicBean.getTitle())
            } else {
                text = topicBean.getTitle()
            }
        }
        val carouselList = topicBean.getCarouselList() ?: mutableListOf()

        // The carousel shows at most the first five entries, e.g. seven topics give five pages.
        val carouselTemp = if (carouselList.size > 5) {
            carouselList.subList(0, 5)
        } else {
            carouselList
        }
        // Fewer than three pages use transformer style 1, three to five use style 2.
        val style = if (carouselTemp.size < 3) {
            1
        } else {
            2
        }
        val carouselView: CarouselView4 = holder.getView(R.id.cvTopic)
        // The duration is set before the duplicate check so it applies on every bind.
        if (SiteConfigHelper.isVariant40()) {
            carouselView.setDuration(2000L)
        }
        // 避免重复添加数据
        if (carouselView.tag === data) {
            return
        }
        carouselView.tag = data
        // The callback is registered only on this holder's first full bind and then kept.
        if (onPageChangeListener == null) {
            onPageChangeListener = CarouselPageCallback(carouselView)
            carouselView.registerOnPageChangeCallback(onPageChangeListener!!)
        }
        val viewPagerAdapter = carouselView.adapter
        // Padding, transformer and a new adapter are set only when the view has no adapter. The
        // second padding value is the list margin for 1 page, 24dp for 2 and 32dp for 3 or more.
        if (viewPagerAdapter == null) {
            val bannerAdapter = TopicCarouselAdapter(carouselTemp)
            carouselView.setPagePadding(
                dpLeft, when (carouselTemp.size) {
                    1 -> dpLeft
                    2 -> dpTwo
                    else -> dp32
                }
            )
            carouselView.setPageTransformers(CarouselPageTransformer(style))
            carouselView.setIsInfinite(carouselTemp.size > 1)
            carouselView.adapter = bannerAdapter
        } else {
            (viewPagerAdapter as TopicCarouselAdapter).setData(carouselTemp)
            carouselView.setIsInfinite(carouselTemp.size > 1)
            // Posted to run after this bind so the page shown after the data swap receives PLAY.
            carouselView.post {
                controlScroll(holder, NewsCardAdapter.PAYLOAD_PLAY)
            }
        }
        startPlay(holder, data)
    }

    override fun bindDataPayloads(
        holder: XYBaseViewHolder,
        data: NewsItemBean,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindDataPayloads(holder, data, position, payloads)
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                // Only Int payloads are handled; each is also forwarded to the current page
                // through controlScroll.
                if (it is Int) {
                    if (it == NewsCardAdapter.PAYLOAD_PAUSE) {
                        holder.getView<CarouselView4>(R.id.cvTopic).stopAutoScroll()
                        holder.getView<Marquee3TextView>(R.id.tv_title).stopScroll()
                    } else if (it == NewsCardAdapter.PAYLOAD_PLAY) {
                        startPlay(holder, data)
                        holder.getView<Marquee3TextView>(R.id.tv_title).startScroll()
                    }
                    controlScroll(holder, it)
                }
            }
        }
    }

    /**
     * Passes the payload to the carousel's current page as a partial update rather than a full
     * rebind.
     */
    private fun controlScroll(holder: XYBaseViewHolder, it: Any) {
        val carouselView: CarouselView4 = holder.getView(R.id.cvTopic)
        val adapter = carouselView.adapter
        adapter?.notifyItemChanged(carouselView.getCurrentItem(), it)
    }

    private fun startPlay(holder: XYBaseViewHolder, data: NewsItemBean) {
        val carouselView: CarouselView4 = holder.getView(R.id.cvTopic)
        // Counts with the same five-page cap as bindData. For example, null or one entry stops
        // scrolling, while two or more start it.
        if ((data.getTopicBean().getCarouselList()?.size ?: 0).coerceAtMost(5) > 1) {
            carouselView.startAutoScroll()
        } else {
            carouselView.stopAutoScroll()
        }
    }

    /**
     * Turns scroll state changes into per-page payloads: leaving a page pauses the last selected
     * one, and coming to rest plays the current one.
     */
    class CarouselPageCallback(private val carousel: CarouselView4) : ViewPager2.OnPageChangeCallback() {
        /**
         * -1 means no page has been selected yet, so no pause is sent before the first selection.
         */
        private var lastPage = -1
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    if (lastPage >= 0) {
                        carousel.adapter?.notifyItemChanged(lastPage, NewsCardAdapter.PAYLOAD_PAUSE)
                    }
                }
                ViewPager2.SCROLL_STATE_IDLE -> {
                    carousel.adapter?.notifyItemChanged(carousel.getCurrentItem(), NewsCardAdapter.PAYLOAD_PLAY)
                }
                ViewPager2.SCROLL_STATE_SETTLING -> {
                    if (lastPage >= 0) {
                        carousel.adapter?.notifyItemChanged(lastPage, NewsCardAdapter.PAYLOAD_PAUSE)
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (lastPage != position) {
                // Only the first selection (lastPage -1) and a move away from page 0 post an extra
                // PLAY to the new page; other selections rely on the idle state for their PLAY.
                if (lastPage <= 0) {
                    carousel.post {
                        notifyPageChanged(this, position)
                    }
                }
                lastPage = position
            }
        }

        companion object {
            /**
             * Sends PLAY to the page at position through the carousel's current adapter, and does
             * nothing if it has none.
             */
            fun notifyPageChanged(callback: CarouselPageCallback, position: Int) {
                val adapter = callback.carousel.adapter
                adapter?.notifyItemChanged(position, NewsCardAdapter.PAYLOAD_PLAY)
            }
        }
    }
}
