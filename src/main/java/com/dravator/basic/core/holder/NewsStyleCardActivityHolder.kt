/*
 * Binds a style card with a carousel of activity pages and paints a blurred copy of the selected
 * page's cover behind it. The adapter, padding, transformer and page callback are set up once per
 * holder on its first non-empty bind. Later binds only swap the list into mActivityList and the
 * adapter. Both the page callback and the bind go through setImgBlurOnly, which loads the cover
 * into a target that discards it and lets BlurImageListener set the blurred background.
 */
package com.dravator.basic.core.holder

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.NewsCardAdapter
import app.channel.NewsJumpHelper
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravator.basic.common.utils.AnimUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean
import com.dravator.basic.dao.utils.SiteConfigHelper
import com.dravator.basic.common.utils.AppContextHolder as AppContext
import pager.ActivityPageTransformer
import pager.StyleCardActivityAdapter
import loop.LoopPagerAdapter

class NewsStyleCardActivityHolder(adapter: NewsCardAdapter) : NewsStyleCardTitleHolder(adapter) {

    private val dpLeft = AppContext.getContext().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)
    private var mAdapter: LoopPagerAdapter<StyleCardActivityBean>? = null
    /** The list of the card bound last, which the page callback reads. */
    private var mActivityList: List<StyleCardActivityBean> = emptyList()
    /**
     * Loads the cover only for its blurred background; the image view's own content is never set
     * from the result. The load is limited to the cache when AnimUtils.isCacheOnly says so.
     */
    fun setImgBlurOnly(imageView: ImageView, url: String?, placeholder: Int) {
        Glide.with(imageView.context)
            .asDrawable()
            .load(url)
            .apply(RequestOptions().onlyRetrieveFromCache(AnimUtils.isCacheOnly(imageView.context)))
            .placeholder(placeholder)
            .listener(BlurImageListener(imageView, placeholder))
            .into(NoOpDrawableTarget())
    }

    override fun bindData(helper: XYBaseViewHolder, entity: NewsItemBean, position: Int) {
        super.bindData(helper, entity, position)
        val styleCardBean = entity.styleCardBean ?: return
        val activityList = styleCardBean.activityList
        val carouselView = helper.getView<CarouselView4>(R.id.carousel)
        if (SiteConfigHelper.isVariant40()) {
            carouselView.setDuration(2000L)
        }
        // Stopping first keeps a reused carousel from auto-scrolling while its list is replaced or
        // hidden.
        carouselView.stopAutoScroll()
        if (activityList.isNullOrEmpty()) {
            carouselView.visibility = View.GONE
            return
        }
        carouselView.visibility = View.VISIBLE
        // Setup happens only once per holder, so padding chosen from the first list's size stays
        // for later lists. For example, a holder first bound with 1 item keeps the one-item
        // padding when rebound with 3.
        if (mAdapter == null) {
            mAdapter = StyleCardActivityAdapter(activityList).apply {
                setOnItemClickListener { item, itemPosition -> NewsJumpHelper.openUrl(helper.context, item.url) }
            }
            carouselView.setPagePadding(
                dpLeft, when (activityList.size) {
                    1 -> dpLeft
                    2 -> dpTwo
                    else -> dp32
                }
            )
            carouselView.setPageTransformers(ActivityPageTransformer())
            carouselView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // map the looped page position back to the list index
                    val index = mAdapter!!.getRealPosition(position)
                    setImgBlurOnly(
                        helper.getView<View>(R.id.iv_bg) as ImageView,
                        mActivityList[index].activityCover,
                        R.drawable.vc_default_image_3_1
                    )

                }
            })
        }
        // Kept current on every bind because the page callback was registered once and must read
        // the list now shown.
        mActivityList = activityList
        mAdapter!!.setData(activityList)
        carouselView.adapter = mAdapter!!
        if (activityList.size > 1) {
            carouselView.startAutoScroll()
            carouselView.setIsInfinite(true)
        } else {
            carouselView.setIsInfinite(false)
        }

        // The first cover is painted here so the background matches page 0 without waiting for a
        // page callback.
        setImgBlurOnly(
            helper.getView<View>(R.id.iv_bg) as ImageView,
            activityList[0].activityCover,
            R.drawable.vc_default_image_3_1
        )
    }

}
