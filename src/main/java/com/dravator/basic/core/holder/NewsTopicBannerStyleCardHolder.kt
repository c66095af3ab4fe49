/*
 * Binds a style card whose content entries play in a capped carousel under the parent holder's
 * header. It follows the same flow as the topic banner holder: one-time carousel setup per view, a
 * skip when the same item object is bound again, and payload handling that relays PAUSE and PLAY
 * to auto-scroll and to the shown page. Its own page callback turns swipes into those payloads.
 * Clicking the title opens the style card's more screen with the card passed along.
 */
package com.dravator.basic.core.holder

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.adapter.NewsCardAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.utils.SiteConfigHelper
import app.utils.ImageViewUtils
import com.dravator.basic.common.utils.AppContextHolder as AppContext
import pager.CarouselPageTransformer
import pager.TopicCarouselAdapter as StyleCardContentAdapter

class NewsTopicBannerStyleCardHolder(adapter: NewsCardAdapter) :
    NewsStyleCardTitleHolder(adapter) {

    private val dpLeft = AppContext.getContext().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)
    private var onPageChangeListener: CarouselPageCallback? = null

    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        // The parent's bind runs before the duplicate check below, so it happens even when the
        // rest is skipped.
        super.bindData(holder, data, position)
        if (SiteConfigHelper.isVariant40()) {
            val clRoot = holder.getView<ConstraintLayout>(R.id.rl_item_root)
            ImageViewUtils.setBackgroundAlpha(clRoot!!, 0)
        }
        val topicBean = data.styleCardBean
        val carouselList = topicBean.getContentList() ?: mutableListOf()

        // Only the first five content entries are shown; style 1 applies to fewer than three
        // pages, style 2 otherwise.
        val carouselTemp = if (carouselList.size > 5) {
            carouselList.subList(0, 5)
        } else {
            carouselList
        }

        val style = if (carouselTemp.size < 3) {
            1
        } else {
            2
        }
        val carouselView: CarouselView4 = holder.getView(R.id.cvTopic)
        if (SiteConfigHelper.isVariant40()) {
            carouselView.setDuration(2000L)
        }
        // 避免重复添加数据
        if (carouselView.tag === data) {
            return
        }
        carouselView.tag = data
        // Registered only on this holder's first full bind.
        if (onPageChangeListener == null) {
            onPageChangeListener = CarouselPageCallback(carouselView)
            carouselView.registerOnPageChangeCallback(onPageChangeListener!!)
        }
        val viewPagerAdapter = carouselView.adapter
        // Setup runs only for a view without an adapter. The second padding value is the list
        // margin for 1 page, 24dp for 2 and 32dp for 3 or more; for example, 4 pages get 32dp.
        if (viewPagerAdapter == null) {
            val bannerAdapter = StyleCardContentAdapter(carouselTemp)
            carouselView.setPagePadding(dpLeft, when (carouselTemp.size) {
                1 -> dpLeft
                2 -> dpTwo
                else -> dp32
            })
            carouselView.setPageTransformers(CarouselPageTransformer(style))
            carouselView.setIsInfinite(carouselTemp.size > 1)
            carouselView.adapter = bannerAdapter
        } else {
            (viewPagerAdapter as StyleCardContentAdapter).setData(carouselTemp)
            carouselView.setIsInfinite(carouselTemp.size > 1)
            // Posted so the page shown after the data swap receives PLAY once this bind has
            // finished.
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
                // Unlike the topic banner there is no title marquee here; payloads affect only
                // auto-scroll and the current page.
                if (it is Int) {
                    if (it == NewsCardAdapter.PAYLOAD_PAUSE) {
                        holder.getView<CarouselView4>(R.id.cvTopic).stopAutoScroll()
                    } else if (it == NewsCardAdapter.PAYLOAD_PLAY) {
                        startPlay(holder, data)
                    }
                    controlScroll(holder, it)
                }
            }
        }
    }

    private fun controlScroll(holder: XYBaseViewHolder, it: Any) {
        val carouselView: CarouselView4 = holder.getView(R.id.cvTopic)
        val adapter = carouselView.adapter
        adapter?.notifyItemChanged(carouselView.getCurrentItem(), it)
    }

    private fun startPlay(holder: XYBaseViewHolder, data: NewsItemBean) {
        val carouselView: CarouselView4 = holder.getView(R.id.cvTopic)
        // Counts the full list without the five-page cap, which gives the same answer since only
        // more than one entry matters. For example, 7 entries start scrolling.
        if ((data.styleCardBean.getContentList()?.size ?: 0) > 1) {
            carouselView.startAutoScroll()
        } else {
            carouselView.stopAutoScroll()
        }
    }

    /**
     * Behaves as the topic banner's callback: dragging or settling pauses the last selected page,
     * and idle plays the current page.
     */
    class CarouselPageCallback(private val carousel: CarouselView4) : ViewPager2.OnPageChangeCallback() {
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
                // An extra PLAY is posted only on the first selection or when leaving page 0;
                // other selections wait for the idle state.
                if (lastPage <= 0) {
                    carousel.post {
                        notifyPageChanged(this, position)
                    }
                }
                lastPage = position
            }
        }

        companion object {
            fun notifyPageChanged(callback: CarouselPageCallback, position: Int) {
                val adapter = callback.carousel.adapter
                adapter?.notifyItemChanged(position, NewsCardAdapter.PAYLOAD_PLAY)
            }
        }
    }

    /**
     * Opens the style card more screen through ARouter, passing the clicked card as a parcelable.
     */
    override fun onClickTitle(context: Context?, styleCardBean: StyleCardBean?) {
        super.onClickTitle(context, styleCardBean)
        ARouter.getInstance()
            .build("/main/styleCardMoreActivity")
            .withParcelable("styleCardBean", styleCardBean)
            .navigation()
    }

    /**
     * Label text for this card type, read from string resources.
     */
    override fun getLabel(context: Context): String {
        return context.getString(R.string.news_special)
    }
}
