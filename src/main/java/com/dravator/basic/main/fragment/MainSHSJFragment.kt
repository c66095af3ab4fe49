/*
 * Drives a home news tab: a collapsing app bar over a banner carousel, a fixed channel list below
 * it, pull-to-refresh, a channel tab strip and an optional floating advert. onPresenterReady finds
 * the views and registers listeners, while setupTitleBar builds the title bar and creates ivScan,
 * which the app-bar offset listener later tints, so setupTitleBar must run before the bar is
 * scrolled. initData, pull-to-refresh, the empty-layout retry and RefreshEvent all go through
 * loadData, and the presenter answers in handleHomeResult, which fills the banner and the channel
 * adapter's headers. A sticky FloatEvent builds the advert, which then slides on app-bar scrolls
 * and shows only on the first page.
 */
package com.dravator.basic.main.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.utils.AnimUtils
import app.channel.StatusBarUtils
import com.dravator.basic.common.widget.SmartRefreshHeaderView
import com.dravator.basic.core.base.NewsListFragment
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.dao.utils.ImageLoadUtils
import com.dravator.basic.dao.utils.PopDataCache
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.xinhuasdk.smartrefresh.itemdivider.SmartRefreshItemDivider
import app.adapter.ChannelAdapter
import app.channel.NewsJumpHelper
import app.channel.ScanLauncher
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so callers can create it from the path string instead
 * of the class.
 */
@Route(path = "/main/MainSHSJFragment")
class MainSHSJFragment : MainFragment() {

    lateinit var rlRootView: RelativeLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Created in onPresenterReady; the result handlers use safe calls, so data that arrives before
     * then is not applied to it.
     */
    var headerListAdapter = null as ChannelAdapter?
    lateinit var rvBelowCarousel: RecyclerView
    lateinit var banner: CommonCarouselView<NewsItemBean>
    /**
     * Read once when the fragment is constructed; the tab titles use this stored value even if the
     * theme changes later.
     */
    private val themeColor = AppThemeInstance.getInstance().getThemeColorValue()
    private lateinit var clAdvert: View
    /**
     * Assigned when the first slide starts; the advert's click handler touches it only while
     * advertAnimating is true, which is only set after assignment.
     */
    private lateinit var animator: ObjectAnimator
    private var advertAnimating: Boolean = false
    lateinit var appBarLayout: AppBarLayout
    /**
     * Non-null while an advert is showing; closing it resets this to null, and onPageChanged then
     * stops toggling the advert.
     */
    private var floatBean : PopDataBean? = null
    /**
     * Kept so that a new showFloatAdvert call can remove the previous listener before adding its
     * own, leaving one slide listener on the app bar.
     */
    private var advertOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    lateinit var ivScan: ImageView
    lateinit var indicator: MagicIndicator
    private lateinit var ivAddChannel: ImageView

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_shsj
    }

    override fun onPresenterReady() {
        super.onPresenterReady()
        rootView.apply {
            val ivBg = findViewById<ImageView>(R.id.iv_bg)
            val vTabBg = findViewById<View>(R.id.v_tab_bg)
            // With security protection enabled, the tab background is replaced by the white
            // tab-bar drawable.
            if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled) {
                vTabBg.background = ContextCompat.getDrawable(context, R.drawable.bg_home_white_tab_bar)
            }
            rlRootView = findViewById(R.id.rl_container)
            refreshLayout = findViewById(R.id.refreshLayout)


            banner = findViewById(R.id.head_carousel)
            rvBelowCarousel = findViewById(R.id.rv_below_carousel)

            indicator = findViewById(R.id.indicator)

            ivAddChannel = findViewById(R.id.iv_add)

            ImageLoadUtils.loadAssetImage(findViewById(R.id.iv_bg), "icon_sj_home_head_bg.png")

            // Captured by the offset listener and holds the previous alpha, so the title-bar
            // colours switch only when alpha crosses 0.5 and not on every offset.
            var lastAlphaVerticalValue = 0f

            // Caches the app bar's total scroll range, refreshed on every offset call in case the
            // range changes after layout.
            var temp= 0
            appBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout).apply {
                this.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                    val totalScrollRange = appBarLayout.totalScrollRange
                    if (temp != totalScrollRange) {
                        temp = totalScrollRange
                    }
                    // 计算比例并设置背景透明度
                    val alpha = abs(verticalOffset * 1.0f / temp)
                    ivBg?.alpha = 1 - alpha
                    vTabBg?.alpha = 1 - alpha

                    // Going from 0.4 to 0.6 collapses past the midpoint: the status bar switches
                    // to dark mode and the title-bar icons turn from white to coloured. A value
                    // exactly at 0.5 coming from below counts as crossed.
                    if (lastAlphaVerticalValue < 0.5f && alpha >= 0.5f) {
                        StatusBarUtils.setDarkMode(activity)

                        titleBar.leftIcon.setColorFilter(Color.parseColor("#D43602"))
                        titleBar.menuIcon.setColorFilter(Color.parseColor("#D43602"))
                        titleBar.searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner30)
                        titleBar.searchIcon.setColorFilter(ContextCompat.getColor(titleBar.context, R.color.color_b7_99))
                        ivScan.setColorFilter(ContextCompat.getColor(titleBar.context, R.color.color_b7_99))
                        titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(titleBar.context, R.color.color_b7_99))
                    } else if (lastAlphaVerticalValue > 0.5f && alpha <= 0.5f) {
                        StatusBarUtils.setLightMode(activity)

                        titleBar.leftIcon.setColorFilter(Color.WHITE)
                        titleBar.menuIcon.setColorFilter(Color.WHITE)
                        titleBar.searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white)
                        titleBar.searchIcon.setColorFilter(Color.WHITE)
                        ivScan.setColorFilter(Color.WHITE)
                        titleBar.searchNavTopMiddle.setTextColor(Color.WHITE)
                    }
                    lastAlphaVerticalValue = alpha
                }
            }

            /**
             * 要显示在轮播图下面写死的频道
             */
            headerListAdapter = ChannelAdapter(hostContext)
            rvBelowCarousel.layoutManager = LinearLayoutManager(rvBelowCarousel.context)
            rvBelowCarousel.adapter = headerListAdapter
            // Adds a 10 dp transparent gap after every row, including the last.
            rvBelowCarousel.addItemDecoration(
                SmartRefreshItemDivider.Builder(rvBelowCarousel.context).sizeResId(R.dimen.dimen10)
                    .colorResId(R.color.trans).showLastDivider().build()
            )

            val headerView =  SmartRefreshHeaderView(hostContext).apply {
                this.setStatusTextColor(Color.WHITE)
                this.setProgressColor(Color.WHITE)
            }
            refreshLayout.setRefreshHeader(headerView)

            // Reloads the home data and also refreshes the current page's list, but only when the
            // current index is inside fragments and the page is a NewsListFragment.
            refreshLayout.setOnRefreshListener {
                loadData()
                if (viewPager.currentItem in 0 until fragments.size) {
                    val fragment = fragments[viewPager.currentItem]
                    if (fragment is NewsListFragment) {
                        fragment.refresh()
                    }
                }
            }

            // The add button goes through the shared navigation handler as an "addChannel" tool
            // item.
            ivAddChannel.setOnClickListener {
                onNavItemClick(it, NavListBean("addChannel"))
            }
        }
    }

    private fun showBanner(bannerData: NewsContentResult?) {
        // A null result leaves the banner with whatever data it already has.
        bannerData?.let {
            banner.setData(hostContext, it.list, 100)
        }
    }

    /**
     *  悬浮广告加载
     */
    private fun showFloatAdvert(bean: PopDataBean) {
        val inflater = LayoutInflater.from(hostContext)
        // Inflated with no parent; the RelativeLayout params below place it at the bottom end
        // corner, 100 dp above the bottom.
        val rootView = inflater.inflate(R.layout.layout_news_advert, null)
        clAdvert = rootView.findViewById(R.id.cl_advert)
        val aniView = rootView.findViewById<ImageView>(R.id.iv_news)
        AnimUtils.load(0, hostContext, aniView, bean.floatUrl)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            bottomMargin = SizeUtils.dp2px(100f)
        }
        // Removes an advert left by an earlier call before adding the new one, so repeated events
        // do not stack adverts in the container.
        rlRootView.findViewById<View>(R.id.cl_advert)?.apply {

            rlRootView.removeView(this)
        }
        rlRootView.addView(rootView, params)
        // Looked up after the removal, so this finds the close button of the advert that was just
        // added.
        rlRootView.findViewById<View>(R.id.iv_news_close).apply {
            this.setOnClickListener {
                clAdvert.visibility = View.GONE
                clAdvert.setOnTouchListener(null)
                floatBean = null
            }
        }
        // A tap during a slide does not open the advert: it calls resume and clears the flag. The
        // next tap, or a tap when nothing is sliding, opens it.
        clAdvert.setOnClickListener {
            if (advertAnimating) { // 如果动画在播放中
                animator.resume()
                advertAnimating = false
            } else {
                NewsJumpHelper.openPopAdvert(hostContext, bean)
            }
        }
        advertOffsetListener?.let { this.appBarLayout.removeOnOffsetChangedListener(it) }
        // Fires on every app-bar offset change. A slide starts only when none is running, the bar
        // is off its fully expanded position and the advert is visible.
        val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset //verticalOffset代表滚动的位置(负数)
            ->
            if (!advertAnimating) {
                if (abs(verticalOffset) > 0) {
                    if (clAdvert.visibility == View.VISIBLE) {
                        // Slides by half the advert's width. A 120 px wide advert moves 60 px
                        // toward the edge over 500 ms, then back over another 500 ms because of
                        // the reverse repeat.
                        val translationX = clAdvert.right - clAdvert.left
                        val pvhRotation =
                            PropertyValuesHolder.ofFloat(
                                "translationX",
                                0f,
                                (translationX / 2).toFloat()
                            )
                        animator = ObjectAnimator.ofPropertyValuesHolder(clAdvert, pvhRotation)
                            .setDuration(500)
                        animator.repeatMode = ValueAnimator.REVERSE
                        animator.repeatCount = 1
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.start()
                        // The listener clears advertAnimating when both legs have finished, so the
                        // next offset change can start another slide.
                        animator.addListener(FloatAdvertAnimatorListener())
                        advertAnimating = true
                    }
                }
            }
        }
        advertOffsetListener = offsetListener
        appBarLayout.addOnOffsetChangedListener(offsetListener)
    }

    override fun initData() {
        super.initData()

        // Shows the empty layout's type-2 state until handleHomeResult switches it to type 4.
        emptyLayout.setErrorType(2)
        loadData()
    }

    /**
     * Returns the indicator found in onPresenterReady, so it is only usable after that method has
     * run.
     */
    override fun createIndicatorContent(): MagicIndicator {
        return indicator
    } //加入频道条显示

    override fun createNavigatorAdapter(): CommonNavigatorAdapter {
        // Builds one bold 16 sp title per channel name with no underline indicator. The selected
        // colour is white for logged-in users and the theme colour otherwise.
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channelNames.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MainChannelTitleView(context)
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.BLACK
                simplePagerTitleView.selectedColor = if (AppThemeInstance.getInstance().isUserLoggedIn) Color.WHITE else themeColor
                simplePagerTitleView.text = channelNames[index]
                simplePagerTitleView.setNeedBold(true)
                // Jumps to the page without a smooth scroll.
                simplePagerTitleView.setOnClickListener { viewPager.setCurrentItem(index, false) }
                return simplePagerTitleView
            }
        }
    }


    /**
     * 更新头条栏的标题和背景条
     */
    override fun buildTabs(currentPageIndex: Int) {
        super.buildTabs(currentPageIndex)


        // Hides the title-bar shadow after the base class has built the tabs.
        titleBar.shadowView.visibility = View.GONE

    }

    override fun createFragment(channelData: ChannelBean?): Fragment {
        // Sets contentType to 1 on the passed bean itself before the base class builds the page; a
        // null bean is passed on unchanged.
        channelData?.contentType = 1
        return super.createFragment(channelData)

    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        // With an advert present, it is shown only on the first page and hidden on every other
        // page.
        floatBean?.let {
            clAdvert.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * 浮窗频道类型参数为频道id
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleFloatNews(event: FloatEvent) {
        floatBean = event.bean
        if (floatBean == null && channelBeans.size > 0) {
            floatBean = PopDataCache.getInstance()
                .getPopList(channelBeans[0].getId())?.let {
                    if (it.isNotEmpty())
                        it[0]
                    else null
                }
        }
        floatBean?.let { showFloatAdvert(it) }
    }
    override fun setupTitleBar() {
        // Keeps only the "search" and "logo" tools (null entries stay), then appends a weather
        // item whose icon is "ignore" before binding the navigation.
        val topNav = (appTheme.footList[footIndex] as FootListBean).topNav
        val navList = topNav.getNavList() ?: mutableListOf()
        navList?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item != null && item.toolType != "search" && item.toolType != "logo") {
                    iterator.remove()
                }
            }
        }

        navList.add(NavListBean("weather").apply {
            icon = "ignore"
        })
        titleBar.bindNavigation(appTheme, footIndex) { v: View, navItem: NavListBean ->
            onNavItemClick(v, navItem)
        }
        titleBar.apply {
            leftIcon.setColorFilter(Color.WHITE)
            menuIcon.setColorFilter(Color.WHITE)
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white)
            searchIcon.setImageResource(R.mipmap.main_icon_search_white)
            searchNavTopMiddle.text = context.getString(R.string.input_key_search)
            searchNavTopMiddle.setTextColor(Color.WHITE)
            searchIcon.setColorFilter(Color.WHITE)


            // 加一个扫码窗口
            ivScan = ImageView(context).apply {
                this.setColorFilter(Color.WHITE)
                contentDescription = "扫一扫"
                setOnClickListener {
                    ScanLauncher.start(this@MainSHSJFragment)
                }
            }
            ImageLoadUtils.loadAssetImage(ivScan, "icon_home_scan.png")

            // Placed inside the search box as a 24 dp square with an 8 dp end margin and 4 dp
            // padding on each side.
            searchContainer.addView(ivScan, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                this.marginEnd = SizeUtils.dp2px(8f)
                this.width = SizeUtils.dp2px(24f)
                this.height = SizeUtils.dp2px(24f)
            }.apply {
                ivScan.setPadding(SizeUtils.dp2px(4f),SizeUtils.dp2px(4f),SizeUtils.dp2px(4f),SizeUtils.dp2px(4f))
            })

        }
    }
    override fun setupEmptyLayout() {
        emptyLayout.setErrorType(4)
        // Tapping the empty layout retries the home-data request.
        emptyLayout.setOnLayoutClickListener {
            loadData()
        }
    }

    private fun loadData() {
        // The presenter is created lazily on the first load and reused for every later refresh.
        if (mainNewsPresenter == null) {
            mainNewsPresenter = MainNewsFragmentPresenter(context, this)
        }
        mainNewsPresenter.requestHomeData("lbfw", "sjsyfwpd", "lbfw")
    }

    override fun handleHomeResult(homeMergeData: MainNewsFragmentPresenter.HomeMergeData) {
        // Ends the pull-to-refresh spinner first, whatever the result holds.
        refreshLayout.finishRefresh()
        showBanner(homeMergeData.bannerResult)
        handleSecondChannelResult(homeMergeData.secondChannelResult)

        val mapChannel = homeMergeData.channelResult
        mapChannel?.let {
            // An empty main channel list removes the header stored under key 20019 and hides the
            // list when no rows remain. A non-empty list shows the list and sets that header.
            if (it.getList().isNullOrEmpty()) {
                headerListAdapter?.apply {
                    this.removeHeader(20019)
                    if (itemCount == 0) {
                        rvBelowCarousel?.visibility = View.GONE
                    }
                }

            } else {
                rvBelowCarousel?.visibility = View.VISIBLE
                val channelHeaderData = ChannelHeaderData(20019,
                     mapChannel.list
                )
                headerListAdapter?.apply {
                    this.setHeaderData(channelHeaderData)
                }
            }
        }

        // Reveals the channel tab container and moves the empty layout to type 4 once any result
        // has arrived.
        rootView.findViewById<View>(R.id.rlChannelContainer).visibility = View.VISIBLE
        emptyLayout.setErrorType(4)
    }

    fun handleSecondChannelResult(channelResult: ChannelListResult?) {
        channelResult?.let {
            // The second channel list uses header key 20026. Unlike the main list, removing this
            // header does not hide the RecyclerView.
            if (it.getList() == null || it.getList().isEmpty()) {
                headerListAdapter?.removeHeader(20026)
            } else {
                rvBelowCarousel?.visibility = View.VISIBLE
                val channelHeaderData = ChannelHeaderData(20026,
                    it.getList()
                )
                headerListAdapter?.setHeaderData(channelHeaderData)
            }
        }
    }

    //刷新所有数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        // Acts only when this fragment is initialized, visible and user-visible, and when its
        // parent fragment is missing or also user-visible. It expands the app bar, then starts the
        // auto-refresh 20 ms later.
        if (initialized && isVisible && userVisibleHint) {
            val parentFragment = parentFragment // 取父fragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({
                    refreshLayout.autoRefresh()
                }, 20L)
            } else if (parentFragment == null) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({
                    refreshLayout.autoRefresh()
                }, 20L)
            }
        }
    }

    /** The advert's slide: once it ends, the next offset may start it again and a tap opens the advert. */
    private inner class FloatAdvertAnimatorListener : AnimatorListenerAdapter() {
        /**
         * Called after both the forward and reverse legs, about 1000 ms after the slide starts.
         */
        override fun onAnimationEnd(animation: Animator) {
            advertAnimating = false
        }
    }
}
