/*
 * Shows the sub-channels of one parent channel inside a single fragment. It loads the child list
 * through ChildChannelPresenter and picks one of three layouts for the result: a title strip over
 * a ViewPager, a collapsible side list that swaps a single page, or one routed fragment that
 * receives the whole list. Control runs from onLazyLoadResume into loadChannelList, and the
 * presenter then calls back into handleChannelListByCode or handleError. Each setup method clears
 * and refills the shared lists channelList, fragments and titleList, which the pager adapter, the
 * navigator adapters and the page listener all read by index. Link and fly-card entries open
 * somewhere else, and the pager is then moved back to the page saved in pendingPageIndex.
 */
package com.dravator.basic.main.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.dravator.basic.common.utils.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ColorStyleUtils
import com.dravator.basic.common.utils.DisplayUtils
import com.dravator.basic.common.utils.DpUtils
import com.dravator.basic.common.utils.NightModeManager
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.presenter.main.ChildChannelPresenter
import com.dravator.basic.dao.utils.AppFlavor
import com.dravator.basic.dao.utils.ChannelStyleConfig
import com.dravator.basic.dao.wrapper.main.ChildChannelWrapper
import com.dravator.basic.main.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.dravator.basic.main.widget.Main2ChannelTitleView
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.carousel.ScrollableViewPager
import com.dravator.client.ClientUtils
import com.dravator.xinhuasdk.smartrefresh.itemdivider.LinearDividerDecoration
import com.dravator.basic.common.utils.DensityUtils
import channel.ChannelFragmentFactory
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.channel.NewsJumpHelper
import router.LinkRouter
import channel.ChannelFragmentFactory.parseQueryParams
import stats.ChannelTabItem
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import app.home.ui.ChannelPagerAdapter
import sidebar.SideChannelAdapter
import state.ChannelStateManager

/**
 * Reached through the router path below. The parent channel is either injected into mChannel or
 * read from the "channel" parcelable argument in initData, and the argument wins whenever
 * arguments exist. Most methods dereference mChannel with !!, so it must be set before
 * loadChannelList or any setup method runs.
 */
@Route(path = "/main/fragment/ChildChannelFragment")
class ChildChannelFragment : BasePresenterFragment<ChildChannelPresenter>(), ChildChannelWrapper.View {

    /**
     * This and the other lateinit view fields are assigned only in bindViews, which runs at the
     * start of initData. Presenter callbacks that may arrive earlier check isInitialized before
     * they touch them.
     */
    lateinit var magicIndicatorContainer: RelativeLayout
    lateinit var magicIndicator: MagicIndicator
    lateinit var viewPager: ScrollableViewPager
    lateinit var contentLayout: LinearLayout
    lateinit var emptyLayout: EmptyLayout

    /**
     * The parent channel whose children are listed. Its alias, channelInfoJsonPath and longCode
     * form the request in loadChannelList, and its contentType is copied onto every child before a
     * child fragment is created.
     */
    @Autowired(name = "channel")
    @JvmField
    var mChannel: ChannelBean? = null

    /**
     * Rebuilt by every initNavigator call. setupTabChannels reads its titleContainer right after
     * calling initNavigator, so the property is set by then, unless the context was null and
     * initNavigator returned early.
     */
    lateinit var commonNavigator: CommonNavigator
    /**
     * Created once in initData. Each setup method hands it the refreshed fragments list after
     * rebuilding it.
     */
    lateinit var pagerAdapter: ChannelPagerAdapter

    /**
     * Used only by the side navigation. Its transition listener swaps the toggle's label and
     * colours, and transitionToStart returns it to the state whose label is the vertical
     * channel-navigation text.
     */
    lateinit var motionLayout: MotionLayout
    lateinit var navigationTextView: TextView
    lateinit var navigationImageView: ImageView
    lateinit var navigationContainer: LinearLayout
    lateinit var channelRecyclerView: RecyclerView


    /**
     * Read once in initData. The style 0 navigator adapter reads this snapshot, so a theme change
     * after initData is not seen there, while most other branches call getThemeColorValue each
     * time they build a view.
     */
    var themeColor = 0

    /**
     * Set to true by createTabNavigatorAdapter. setupTabChannels adds the 12dp gaps between titles
     * only while this is false.
     */
    var isCustomTitleMode = false

    private var urlChannelFragment: UrlChannelFragment? = null
    /**
     * Holds the 0.5dp line that createTabNavigatorAdapter puts under the indicator. The next call
     * removes this view before adding a new one, so repeated calls never stack several lines.
     */
    private var tabBottomLineView: View? = null
    /**
     * fragments and titleList are handed to pagerAdapter. In tab mode, index i of each list
     * matches channelList[i]. The setup methods clear and refill them in place, and onDestroyView
     * empties them.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    /**
     * The list that navigator adapters, pageChangeListener, handleChannelClick and
     * isFullScreenChannel index into. In side mode it holds every child while fragments holds only
     * one. In router mode it is left empty.
     */
    var channelList: MutableList<ChannelBean> = ArrayList()
    var titleList: MutableList<ChannelTabItem> = ArrayList()

    /**
     * Updated at the end of onPageSelected, so during handleChannelClick it still holds the page
     * that was shown before. pendingPageIndex copies it there, and restoreCurrentPosition moves
     * the pager back to that page.
     */
    var currentPageIndex = 0
    var pendingPageIndex = 0

    /** When the page was last entered (reportPageEnter). */
    var enterTime = 0L

    /**
     * On each selection it reports channel_name, runs handleChannelClick, and only then records
     * the new position. Example: the user is on page 1 and selects a link tab at page 3.
     * handleChannelClick sees currentPageIndex 1, saves pendingPageIndex = 1 and opens the link,
     * and about 500ms later the pager is set back to page 1. Positions outside channelList are
     * ignored, which covers router mode, where channelList is empty.
     */
    val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            if (null == channelList || channelList.isEmpty() || position >= channelList.size) {
                return
            }
            val upChannel = channelList[position]
            val typeMap = HashMap<String, String>()
            typeMap["channel_name"] = upChannel.name
            AppStatisticUtils.getInstance().trackChannelSelect(typeMap)
            handleChannelClick(position)
            currentPageIndex = position
        }
    }

    /**
     * The cast accepts only a ChildChannelPresenter or null. Any other
     * ChildChannelWrapper.Presenter throws a ClassCastException here.
     */
    override fun setPresenter(presenter: ChildChannelWrapper.Presenter?) {
        this.presenter = presenter as ChildChannelPresenter?
    }

    /**
     * The layout must contain every id that bindViews looks up, including the MotionLayout states
     * start_child_channel_navigation and end_child_channel_navigation.
     */
    override fun getLayoutId(): Int = R.layout.fragment_child_channel

    /**
     * Overwrites the child's contentType with the parent's before calling the factory. This
     * changes the bean stored in channelList, and it throws if mChannel is null.
     */
    private fun createChannelFragment(channelBean: ChannelBean): Fragment {
        channelBean.contentType = mChannel!!.contentType
        return ChannelFragmentFactory.createFragment(this.hostContext, channelBean)
    }

    /**
     * Finds every lateinit view field in the inflated root. initData calls it before anything else
     * reads those fields.
     */
    fun bindViews(view: View) {
        magicIndicatorContainer = view.findViewById(R.id.fl_magic_indicator_container)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        viewPager = view.findViewById(R.id.view_pager)
        contentLayout = view.findViewById(R.id.ll_content)
        emptyLayout = view.findViewById(R.id.empty_view)
        motionLayout = view.findViewById(R.id.motionLayout)
        navigationTextView = view.findViewById(R.id.tvNavigation)
        navigationImageView = view.findViewById(R.id.ivNavigation)
        navigationContainer = view.findViewById(R.id.ll_child_channel_navigation)
        channelRecyclerView = view.findViewById(R.id.recycler_view_child_channel)


    }

    /**
     * Tapping the empty layout retries the whole request. This is how the error state shown by
     * handleError is recovered.
     */
    private fun onEmptyLayoutClick(v: View?) {
        loadChannelList()
    }

    /**
     * Shows the empty layout in one of two loading types, chosen by
     * ChannelStyleConfig.useCustomLoading. It then builds ChannelListParams from mChannel with
     * caching on and sends the request. The presenter answers through handleChannelListByCode or
     * handleError. The method is called on every lazy resume and every retry, so the list is
     * fetched again each time.
     */
    private fun loadChannelList() {
        emptyLayout!!.visibility = View.VISIBLE
        if (ChannelStyleConfig.useCustomLoading()) {
            emptyLayout!!.setErrorType(25)
        } else {
            emptyLayout!!.setErrorType(2)
        }
        // The presenter is created and started only when none exists yet. Later calls reuse it and
        // do not call start again.
        if (presenter == null) {
            presenter = ChildChannelPresenter(context, this)
            presenter!!.start()
        }
        val channelListParams = ChannelListParams()
        channelListParams.code = mChannel!!.alias
        channelListParams.jsonPath = mChannel!!.channelInfoJsonPath
        channelListParams.setUseCache(true)
        channelListParams.longCode = mChannel!!.longCode
        presenter!!.requestChannelListByCode(channelListParams)
    }

    /**
     * Called from onPauseLoaded. Nothing is reported while mChannel is null.
     */
    private fun reportPageLeave() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().trackChannelPage(false, mChannel!!.name)
        }
    }

    /**
     * Records enterTime and reports the page as entered. Both onResumeLoaded and onLazyLoadResume
     * call this, and nothing happens while mChannel is null.
     */
    private fun reportPageEnter() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().trackChannelPage(true, mChannel!!.name)
        }
    }

    /**
     * Returning false leaves back handling to the host.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        bindViews(rootView)
        themeColor = AppThemeInstance.getInstance().getThemeColorValue()
        pagerAdapter = ChannelPagerAdapter(childFragmentManager)
        pagerAdapter.setFragments(fragments)
        pagerAdapter.setTabItems(titleList)
        viewPager.adapter = pagerAdapter
        // Keeps up to ten pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate those fragments.
        viewPager.offscreenPageLimit = 10

        viewPager.addOnPageChangeListener(pageChangeListener)
        emptyLayout.setOnLayoutClickListener { v: View? -> onEmptyLayoutClick(v) }
        if (arguments != null) {
            // Replaces any value injected through @Autowired whenever arguments exist, even when
            // they do not contain "channel".
            mChannel = requireArguments().getParcelable("channel")
        }
        if (mChannel != null) {
            val description = mChannel!!.description
            if (TextUtils.isEmpty(description)) {
                // Return early because the description check is the last step; an empty
                // description leaves swiping enabled.
                return
            }
            // Example: "x?disableScroll=1" gives flagIndex 1, so "disableScroll=1" is parsed as
            // "?disableScroll=1" and swiping is turned off. With no "?", indexOf gives -1, so
            // substring(0) parses the whole description. A trailing "?" makes flagIndex equal
            // length - 1, and that case is skipped.
            val flagIndex = description.indexOf("?")
            if (flagIndex < description.length - 1) {
                val params = description.substring(flagIndex + 1)
                val paramMap = parseQueryParams("?" + params)
                // Only the exact value "1" disables swiping. Any other value or a missing key
                // leaves the pager scrollable.
                if (null != paramMap && TextUtils.equals(paramMap["disableScroll"], "1")) {
                    viewPager.setScrollable(false)
                }
            }
        }

    }

    /**
     * Picks the title-strip adapter. Tab mode is used when the alias is non-empty and either
     * contains "main_page_channel_tab" or is "yx" on a compact-tab client. Otherwise the branch
     * follows ChannelStyleConfig.getChildChannelStyle(): 0, 2, 1, 3, or the last branch for any
     * other value. The tab branch and the style 2 branch also change the layout as they build, so
     * each call has visible side effects.
     */
    fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return if (!TextUtils.isEmpty(mChannel!!.alias) && ((AppFlavor.isCompactTabClient() && TextUtils.equals(
                "yx"
            , mChannel!!.alias)) || mChannel!!.alias.contains("main_page_channel_tab"))
        ) {
            createTabNavigatorAdapter()
        } else if (ChannelStyleConfig.getChildChannelStyle() == 0) {
            // Style 0 has no indicator. The selected title gets an outlined, tinted background and
            // the others an unselected shape, and titles are 12dp, or 20dp when the
            // KEY_AGING_VERSION preference is on.
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return channelList.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val channelNav = AppThemeInstance.getInstance().getAppTheme().style.channelNav
                    val simplePagerTitleView = object : ColorTransitionPagerTitleView(context) {
                        // In solemn home mode the selected background is a fixed drawable.
                        // Otherwise it is a stroke drawable: a 0.5dp stroke in themeColor, a fill
                        // of themeColor at 0.05 alpha and 4dp corners. That drawable is then
                        // tinted with themeColor, because the inner when can only reach its else
                        // case in this branch.
                        override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onEnter(index, totalCount, leavePercent, leftToRight)
                            setBackground(if (AppThemeInstance.getInstance()
                                    .isSolemnHomeMode()
                            ) ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg)
                            else ColorStyleUtils.createStrokeDrawable(
                                SizeUtils.dp2px(0.5f),
                                themeColor,
                                ColorUtils.setAlphaComponent(themeColor, 0.05f),
                                SizeUtils.dp2px(4.0f)
                            )?.also { drawable ->
                                DrawableCompat.setTint(
                                    drawable!!, when {
                                        AppThemeInstance.getInstance()
                                            .isSolemnHomeMode() -> ContextCompat.getColor(getContext(), R.color.color_34)
                                        else -> themeColor
                                    }
                                )
                            })
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onLeave(index, totalCount, leavePercent, leftToRight)
                            // Every title that loses selection gets the unselected shape. It is
                            // tinted only when the theme defines subChannelDefaultBgColor:
                            // color_272728 at night, otherwise the parsed theme colour. With no
                            // theme colour the shape keeps its own colour.
                            val drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_bg_unselect)
                            if (channelNav.subChannelDefaultBgColor != null && channelNav.subChannelDefaultBgColor.isNotEmpty() && drawable != null) {
                                DrawableCompat.setTint(
                                    drawable,
                                    if (NightModeManager.getInstance().isNightMode())
                                        resources.getColor(R.color.color_272728)
                                    else
                                        ColorStyleUtils.parseColor(channelNav.subChannelDefaultBgColor)
                                )
                            }
                            background = drawable

                        }
                    }
                    // Titles use 20dp when the KEY_AGING_VERSION preference is on, otherwise 12dp.
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, when {
                        SpUtils.getBoolean(
                            context,
                            "KEY_AGING_VERSION",
                            false
                        ) -> 20f
                        else -> 12f
                    })
                    // Unselected titles use the theme's subChannelDefaultColor when it is set,
                    // otherwise color_66.
                    val defaultTitleColor = ContextCompat.getColor(context, R.color.color_66)
                    simplePagerTitleView.normalColor = if (TextUtils.isEmpty(channelNav.subChannelDefaultColor)) defaultTitleColor else ColorStyleUtils.parseColor(channelNav.subChannelDefaultColor)
                    // White on the solemn background, themeColor otherwise.
                    simplePagerTitleView.selectedColor = when {
                        AppThemeInstance.getInstance()
                            .isSolemnHomeMode() -> Color.WHITE
                        else -> themeColor
                    }
                    val channelBean = channelList[index]
                    // Virtual entries, such as the leading entry added in handleChannelListByCode,
                    // show virtualName. All others show name.
                    simplePagerTitleView.text = when {
                        channelBean.isVirtual -> channelBean.virtualName
                        else -> channelBean.name
                    }
                    // The jump is not animated. It still fires onPageSelected, so tapping a link
                    // or fly-card title goes through handleChannelClick and later snaps back.
                    simplePagerTitleView.setOnClickListener { view: View? -> viewPager.setCurrentItem(index, false) }
                    return simplePagerTitleView
                }
            }

        } else if (ChannelStyleConfig.getChildChannelStyle() == 2) {
            // Style 2 also changes the container: a themed background, 4dp of bottom padding, and
            // an indicator that is as wide as its content, 40dp high and centred horizontally.
            magicIndicatorContainer.setBackgroundColor(
                ContextCompat.getColor(
                    hostContext, R.color.color_activity_f6_262628
                )
            )
            magicIndicatorContainer.setPadding(0, 0, 0, DisplayUtils.dp2px(hostContext, 4f).toInt())
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(hostContext, 40f).toInt())
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)

            magicIndicator.layoutParams = params

            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return channelList.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    // A line indicator coloured with the current theme colour. magicIndicator is
                    // initialized whenever this runs after bindViews, so the colour is applied.
                    val indicator: LinePagerIndicator = CustomLinePageIndicator(context)
                    if (::magicIndicator.isInitialized) {
                        indicator.setColors(AppThemeInstance.getInstance().getThemeColorValue())
                    }
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // Style 2 titles are bold, 16sp, and use theme_black when selected and
                    // theme_first_text_color otherwise, with no aging-mode size.
                    val simplePagerTitleView = MainChannelTitleView(context)
                    simplePagerTitleView.setNeedBold(true)
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.theme_black)
                    simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.theme_first_text_color)
                    simplePagerTitleView.textSize = 16f
                    val channelBean = channelList[index]
                    simplePagerTitleView.text = when {
                        channelBean.isVirtual -> channelBean.virtualName
                        else -> channelBean.name
                    }
                    simplePagerTitleView.setOnClickListener { view: View? -> viewPager.setCurrentItem(index, false) }
                    return simplePagerTitleView
                }
            }
        } else if (ChannelStyleConfig.getChildChannelStyle() == 1) {
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return channelList.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val channelNav = AppThemeInstance.getInstance().getAppTheme().style.channelNav

                    // Style 1 uses pill backgrounds and white text on the selected title. Titles
                    // are 16dp, or 20dp in aging mode, and padding depends on the client flavour.
                    val simplePagerTitleView: MainChannelTitleView = object : MainChannelTitleView(context) {

                        override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onEnter(index, totalCount, leavePercent, leftToRight)
                            // Outside solemn mode the selected style1 shape is tinted with the
                            // current theme colour. In solemn mode the solemn drawable is used as
                            // it is.
                            val drawable = ContextCompat.getDrawable(
                                getContext(),
                                if (AppThemeInstance.getInstance().isSolemnHomeMode()) R.drawable.solemn_child_tab_style1_bg else R.drawable.shape_child_channel_style1_bg_selected
                            )
                            drawable?.also { selected ->
                                if (!AppThemeInstance.getInstance().isSolemnHomeMode()) {
                                    DrawableCompat.setTint(selected, AppThemeInstance.getInstance().getThemeColorValue())
                                }
                            }
                            background = drawable
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onLeave(index, totalCount, leavePercent, leftToRight)
                            // Same rule as style 0: the unselected shape is tinted only when
                            // subChannelDefaultBgColor is set, with color_272728 at night.
                            val drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_style1_bg_unselect)
                            if (channelNav.subChannelDefaultBgColor != null && channelNav.subChannelDefaultBgColor.isNotEmpty() && drawable != null) {
                                DrawableCompat.setTint(
                                    drawable,
                                    if (NightModeManager.getInstance().isNightMode())
                                        resources.getColor(R.color.color_272728)
                                    else
                                        ColorStyleUtils.parseColor(channelNav.subChannelDefaultBgColor)
                                )
                            }
                            background = drawable
                        }
                    }
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, when {
                        SpUtils.getBoolean(
                            context,
                            "KEY_AGING_VERSION",
                            false
                        ) -> 20f
                        else -> 16f
                    })
                    // Unselected text is white_p60 at night and black by day. The selected text is
                    // always white, to contrast with the tinted pill.
                    simplePagerTitleView.normalColor = if (NightModeManager.getInstance().isNightMode())
                        ContextCompat.getColor(context, R.color.white_p60)
                    else
                        Color.BLACK

                    simplePagerTitleView.selectedColor = Color.WHITE
                    val channelBean = channelList[index]
                    simplePagerTitleView.text = when {
                        channelBean.isVirtual -> channelBean.virtualName
                        else -> channelBean.name
                    }
                    // Example: 9dp of horizontal padding on narrow-tab clients and 16dp on every
                    // other client, converted to pixels by DpUtils.
                    val themePadding = DpUtils.dp2px(if (AppFlavor.isNarrowTabClient()) 9f else 16f)
                    simplePagerTitleView.setPadding(themePadding, 0, themePadding, 0)
                    simplePagerTitleView.setNeedBold(true)
                    simplePagerTitleView.setOnClickListener { view: View? -> viewPager.setCurrentItem(index, false) }
                    return simplePagerTitleView
                }
            }
        } else if (ChannelStyleConfig.getChildChannelStyle() == 3) {
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return channelList.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                /**
                 * Style 3 sets the text colour directly on enter and leave, and uses a fixed 14dp
                 * with no aging-mode size.
                 */
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = object : MainChannelTitleView(context) {
                        override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onEnter(index, totalCount, leavePercent, leftToRight)
                            background = ContextCompat.getDrawable(context, R.drawable.shape_live_fullscreen_bg_select)
                            // These colours are set after the super call, so they are the last
                            // colour each callback applies: the theme colour when entering,
                            // black_60 when leaving.
                            setTextColor(AppThemeInstance.getInstance().getThemeColorValue())
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onLeave(index, totalCount, leavePercent, leftToRight)
                            background = ContextCompat.getDrawable(context, R.drawable.shape_live_fullscreen_bg_unselect)
                            setTextColor(ContextCompat.getColor(context, R.color.black_60))
                        }
                    }
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    // Fixed 16dp horizontal padding on both sides, and bold text regardless of
                    // flavour.
                    simplePagerTitleView.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
                    simplePagerTitleView.setNeedBold(true)
                    val channelBean = channelList[index]
                    simplePagerTitleView.text = when {
                        channelBean.isVirtual -> channelBean.virtualName
                        else -> channelBean.name
                    }
                    simplePagerTitleView.setOnClickListener { v: View? -> viewPager.setCurrentItem(index, false) }
                    return simplePagerTitleView
                }
            }
        } else {
            // The fallback for any other style value. It works like style 0, except that the
            // selected background is the shape_child_channel_bg_selected resource tinted with the
            // theme colour, and selected text is white.
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return channelList.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val channelNav = AppThemeInstance.getInstance().getAppTheme().style.channelNav

                    val simplePagerTitleView = object : ColorTransitionPagerTitleView(context) {
                        override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onEnter(index, totalCount, leavePercent, leftToRight)
                            // In solemn mode the solemn drawable is used untinted. Otherwise the
                            // selected shape is tinted with the theme colour read at that moment;
                            // its inner when cannot reach the solemn case here.
                            var drawable: Drawable?
                            if (AppThemeInstance.getInstance()
                                    .isSolemnHomeMode()
                            ) {
                                drawable = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg)
                            } else {
                                drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_bg_selected)
                                drawable?.also { selected ->
                                    DrawableCompat.setTint(
                                        selected, when {
                                            AppThemeInstance.getInstance()
                                                .isSolemnHomeMode() -> ContextCompat.getColor(getContext(), R.color.color_34)
                                            else -> AppThemeInstance.getInstance().getThemeColorValue()
                                        }
                                    )
                                }
                            }
                            background = drawable
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onLeave(index, totalCount, leavePercent, leftToRight)
                            val drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_bg_unselect)
                            if (channelNav.subChannelDefaultBgColor != null && channelNav.subChannelDefaultBgColor.isNotEmpty() && drawable != null) {
                                DrawableCompat.setTint(
                                    drawable,
                                    if (NightModeManager.getInstance().isNightMode())
                                        resources.getColor(R.color.color_272728)
                                    else
                                        ColorStyleUtils.parseColor(channelNav.subChannelDefaultBgColor)
                                )
                            }
                            background = drawable
                        }
                    }
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, when {
                        SpUtils.getBoolean(
                            context,
                            "KEY_AGING_VERSION",
                            false
                        ) -> 20f
                        else -> 12f
                    })
                    val defaultTitleColor = ContextCompat.getColor(context, R.color.color_66)
                    simplePagerTitleView.normalColor = if (TextUtils.isEmpty(channelNav.subChannelDefaultColor)) defaultTitleColor else ColorStyleUtils.parseColor(
                        channelNav.subChannelDefaultColor
                    )
                    // Selected text is always white in this style, since it sits on the tinted
                    // selected shape.
                    simplePagerTitleView.selectedColor = Color.WHITE
                    val channelBean = channelList[index]
                    simplePagerTitleView.text = when {
                        channelBean.isVirtual -> channelBean.virtualName
                        else -> channelBean.name
                    }
                    simplePagerTitleView.setOnClickListener { view: View? -> viewPager.setCurrentItem(index, false) }
                    return simplePagerTitleView
                }
            }
        }
    }

    /**
     * Returns a line indicator only when there is more than one channel and the home title style
     * is none of 1, -1, -2 or -3. Example: style 0 with 3 channels gives a
     * CustomLinePageIndicator; style -1, or a single channel, gives null, so the strip has no
     * line.
     */
    fun createIndicator(): IPagerIndicator? {
        var indicator: IPagerIndicator? = null
        if (channelList.size != 1
            && AppThemeInstance.getInstance().getHomeTitleChannelStyle() != 1
            && AppThemeInstance.getInstance()
                .getHomeTitleChannelStyle() != -1
        ) {
            if (AppThemeInstance.getInstance().getHomeTitleChannelStyle() != -2) {
                if (AppThemeInstance.getInstance().getHomeTitleChannelStyle() != -3) {
                    val lpi = CustomLinePageIndicator(hostContext)
                    // The colour is set only when magicIndicator carries a tag, which
                    // createTabNavigatorAdapter sets. It is white for full-screen channels and the
                    // theme colour otherwise.
                    if (::magicIndicator.isInitialized && magicIndicator.tag != null) {
                        if (isFullScreenChannel()) {
                            lpi.setColors(resources.getColor(R.color.white))
                        } else {
                            lpi.setColors(AppThemeInstance.getInstance().getThemeColorValue())
                        }
                    }
                    if (AppFlavor.isCompactTabClient()) {
                        // Compact-tab clients move the line down by 4dp.
                        lpi.yOffset = SizeUtils.dp2px(4.0f).toFloat()
                    }
                    indicator = lpi
                }
            }
        }
        return indicator
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        // Reports entry each time the loaded page resumes. onLazyLoadResume reports it as well.
        reportPageEnter()
    }

    /**
     * On a request error the empty layout leaves its loading state and shows the network error
     * state, which can be tapped to retry.
     */
    override fun handleError(
        isError: Boolean,
        url: String?,
        requestCode: Int,
        msg: String?
    ) {
        // The isInitialized check keeps an early error callback from reaching views that bindViews
        // has not assigned yet.
        if (::emptyLayout.isInitialized) {
            emptyLayout.visibility = View.VISIBLE
            emptyLayout.setErrorType(1)
        }
    }

        /**
         * Takes the presenter's result, adds an optional leading "all" entry, and dispatches on
         * mChannel.subChannelShowStyle: 3 builds the side list, 2 builds one routed fragment, and
         * any other value builds tabs. The result is ignored if the views are not bound yet. A
         * null or empty result list becomes an empty list, so the branches below only deal with an
         * empty list, never a null one.
         */
        override fun handleChannelListByCode(result: ChannelListResult?) {
        if (!::emptyLayout.isInitialized) {
            return
        }
        emptyLayout.visibility = View.GONE
        // This local list is separate from the field of the same name. Each setup method copies it
        // into the field.
        val channelList: ArrayList<ChannelBean> =
            if (result?.list == null || result.list.isEmpty()) {
            arrayListOf()
        } else {
                result.list as ArrayList<ChannelBean>
            }

        // When the parent asks for an "all" entry and does not use the side style, a clone of the
        // parent goes first with the fixed label 全部. Example: 3 children from the server become 4
        // entries, and the first one shows that label.
        if (mChannel!!.isSubShowAll == 1 && mChannel!!.subChannelShowStyle != 3) {
            val channelBean = mChannel!!.clone()
            channelBean.virtualName = "全部"
            channelBean.channelType = 0
            channelBean.isVirtual = true
            channelList.add(0, channelBean)
        }

        // With nothing to show, the empty layout stays visible with error type 9 and the pager is
        // left unchanged.
        if (channelList.isEmpty()) {
            emptyLayout.setErrorType(9)
        } else {
            viewPager.visibility = View.VISIBLE
            if (mChannel!!.subChannelShowStyle == 3) {
                // 显示侧边栏样式
                setupSideNavigation(channelList)
            } else if (mChannel!!.subChannelShowStyle == 2) {
                setupArouterFragment(channelList)
            } else {
                // 显示标签样式
                setupTabChannels(channelList)
            }
        }
    }

    /**
     * Called for every selected page. Ordinary content channels need nothing here. Fly-card
     * entries and link entries (channelType 5 or sourceType "link") open outside the pager and
     * then schedule a return to the previous page. Negative or out-of-range positions are ignored.
     */
    fun handleChannelClick(position: Int) {
        if (null == channelList || channelList.isEmpty() || position < 0 || position >= channelList.size) {
            return
        }
        val channelBean = channelList[position]
        if ("flycard" == channelBean.alias) {
            pendingPageIndex = currentPageIndex
            NewsJumpHelper.openFlyCard(hostContext, channelBean)
            scheduleRestorePosition()
        } else if (channelBean.channelType == 5 || "link" == channelBean.sourceType) {
            // 链接
            val linkUrl = channelBean.linkUrl
            if (TextUtils.isEmpty(linkUrl)) {
                return
            }
            // Example: a URL that contains both xhOpenNewWindow=1 and _xhOutLink=xh takes this
            // branch. The return is scheduled only after the router reports arrival in
            // openUrlChannel.
            if (linkUrl.contains("xhOpenNewWindow=1")) {
                pendingPageIndex = currentPageIndex
                openUrlChannel(linkUrl)
            } else if (linkUrl.startsWith("innerModule:")) {
                // 内部模块
                pendingPageIndex = currentPageIndex
                LinkRouter.openInnerModule(
                    hostContext,
                    linkUrl
                )
                scheduleRestorePosition()
            } else if (linkUrl.contains("_xhOutLink=xh")) {
                pendingPageIndex = currentPageIndex
                // If LinkRouter handles the outer link, the pager returns at once. If it does not,
                // the link opens as a URL channel, and the return waits for arrival.
                if (LinkRouter.handleOutLink(hostContext, linkUrl, null)) {
                    scheduleRestorePosition()
                    return
                }
                openUrlChannel(linkUrl)
            }
        }
    }

    /**
     * Changes the given list in place, and only when isClientO2OHidden is true for this context.
     * It removes link channels (type 5) whose linkUrl ClientUtils recognises. The iterator's
     * remove avoids ConcurrentModificationException. Null or empty input does nothing.
     */
    fun removeClientO2OChannels(channelList: MutableList<ChannelBean>?) {
        if (null == channelList || channelList.isEmpty()) {
            return
        }
        if (AppThemeInstance.getInstance().isClientO2OHidden(this.hostContext)) {
            val iterator = channelList.iterator()
            while (iterator.hasNext()) {
                val channelBean = iterator.next()
                if (channelBean.channelType == 5 && ClientUtils.isClientO2OUrl(channelBean.linkUrl)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Makes a new CommonNavigator each time, so repeated tab setups never reuse stale titles. It
     * does nothing when the fragment has no context.
     */
    fun initNavigator() {
        if (context == null) {
            return
        }
        commonNavigator = CommonNavigator(context)
        // Building the adapter may also change the indicator's layout, tag and line view (tab and
        // style 2 branches).
        commonNavigator!!.adapter = createNavigatorAdapter()
        magicIndicator.navigator = commonNavigator
        // Binding ties the navigator's selection to page changes. A title is highlighted when its
        // page is shown, whether by a swipe or by a tap.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * Besides building the adapter, this sets isCustomTitleMode and tags magicIndicator with true,
     * which later colour code reads. It fixes the strip height at 44dp and replaces the 0.5dp line
     * view under the indicator on every call.
     */
    fun createTabNavigatorAdapter(): CommonNavigatorAdapter {
        isCustomTitleMode = true
        magicIndicator.tag = true
        val magicIndicatorParams = magicIndicator.layoutParams as RelativeLayout.LayoutParams
        magicIndicatorParams.topMargin = 0
        magicIndicatorParams.bottomMargin = 0
        magicIndicatorParams.height = SizeUtils.dp2px(44f)

        magicIndicator.layoutParams = magicIndicatorParams
        val bottomLineView = View(hostContext)
        bottomLineView.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.theme_small_bg_color))
        val bottomLineParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(0.5f)
        )
        bottomLineParams.addRule(RelativeLayout.BELOW, R.id.magic_indicator)
        bottomLineView.layoutParams = bottomLineParams
        tabBottomLineView?.let { magicIndicatorContainer.removeView(it) }
        magicIndicatorContainer.addView(bottomLineView)
        tabBottomLineView = bottomLineView
        // Read once when the adapter is built. The title colours below come from this snapshot,
        // not from the live theme.
        val appTheme: AppTheme = AppThemeInstance.getInstance().getAppTheme()

        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channelList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Shares the same rules as the other branches through createIndicator, so tab mode
                // shows no line for a single channel or for the text, dot, solemn and politics
                // styles.
                return createIndicator()
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                // Each title is a CommonPagerTitleView wrapping a ConstraintLayout. The
                // Main2ChannelTitleView is centred in it, and the dot, arc or bar marker can be
                // anchored beside it.
                val simplePagerTitleView = CommonPagerTitleView(context)
                val customLayout = ConstraintLayout(context)
                val mSimplePagerTitleView = Main2ChannelTitleView(context)
                val mSimplePagerTitleViewParams: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                mSimplePagerTitleViewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                mSimplePagerTitleViewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                mSimplePagerTitleViewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                mSimplePagerTitleViewParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                customLayout.addView(mSimplePagerTitleView, mSimplePagerTitleViewParams)
                simplePagerTitleView.setContentView(customLayout)

                // These flags are computed again for every title view from the live theme and the
                // current pager item, so titles built later can differ from earlier ones.
                val isFullScreenChannel = isFullScreenChannel()
                val isTextStyle = AppThemeInstance.getInstance().getHomeTitleChannelStyle() == 1
                val isDotStyle = AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -1
                val isSolemnStyle = AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -2
                val isPolitics = AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -3

                // createTabNavigatorAdapter always tags magicIndicator before this adapter exists,
                // so this colour block runs for every title built here.
                if (::magicIndicator.isInitialized && magicIndicator.tag != null) {
                    //从主题配置拿频道标签颜色
                    val themeColor = AppThemeInstance.getInstance().getThemeColorValue()
                    // The value is read as a Boolean, so any other tag type would throw. The
                    // colours below depend on it.
                    val drawLine = magicIndicator.tag as Boolean
                    // Full-screen channels use white_p80 text when unselected and white when
                    // selected, whatever the title style.
                    if (isFullScreenChannel) {
                        mSimplePagerTitleView.setNormalColor(resources.getColor(R.color.white_p80))
                        mSimplePagerTitleView.setSelectedColor(resources.getColor(R.color.white))
                    } else if (isDotStyle || isSolemnStyle || isPolitics) {
                        val dotView: View
                        if (isDotStyle) {
                            dotView = View(context)
                            if (AppThemeInstance.getInstance().getThemeColorIndex() == 0) {
                                dotView.setBackgroundResource(R.drawable.shape_channel_indicator_point_blue)
                            } else {
                                dotView.setBackgroundResource(R.drawable.shape_channel_indicator_point_red)
                            }
                        } else if (isSolemnStyle) {
                            val imageView = ImageView(context)
                            dotView = imageView
                            imageView.setImageResource(R.drawable.ic_channel_indicator_radian)
                        } else {
                            val imageView = ImageView(context)
                            dotView = imageView
                            imageView.setImageResource(R.drawable.ic_channel_indicator_bottom_radian)
                            if (AppFlavor.isLargeTabClient()) {
                                imageView.setColorFilter(ContextCompat.getColor(this@ChildChannelFragment.requireContext(), R.color.color_theme_huizhou))
                            }
                        }
                        // The marker id lets the listener find it again with findViewById. The
                        // title id must be set before the marker is added so the marker's
                        // constraints can resolve against it.
                        dotView.id = R.id.circle
                        val dotViewParams: ConstraintLayout.LayoutParams
                        dotView.visibility = View.INVISIBLE
                        // Politics style: a 16x4dp bar under the title, with 2dp of space above
                        // it. The other two styles use an 8x8dp marker pinned to the title's top
                        // right corner, 2dp in from the right.
                        if (isPolitics) {
                            dotViewParams = ConstraintLayout.LayoutParams(
                                SizeUtils.dp2px(16f),
                                SizeUtils.dp2px(4f)
                            )
                            dotViewParams.topToBottom = R.id.channelNameTv
                            dotViewParams.leftToLeft = R.id.channelNameTv
                            dotViewParams.rightToRight = R.id.channelNameTv
                            dotViewParams.topMargin = SizeUtils.dp2px(2f)
                        } else {
                            dotViewParams = ConstraintLayout.LayoutParams(
                                SizeUtils.dp2px(8f),
                                SizeUtils.dp2px(8f)
                            )
                            dotViewParams.rightToRight = R.id.channelNameTv
                            // Anchors the top to the same title id as the right edge.
                            dotViewParams.topToTop = dotViewParams.rightToRight
                            dotViewParams.rightMargin = SizeUtils.dp2px(2f)
                        }
                        mSimplePagerTitleView.id = R.id.channelNameTv
                        customLayout.addView(dotView, dotViewParams)

                        // Unselected text is color_80. Selected text is color_theme_blue for the
                        // politics and solemn styles and color_34 for the dot style.
                        mSimplePagerTitleView.setNormalColor(resources.getColor(R.color.color_80))
                        mSimplePagerTitleView.setSelectedColor(
                            resources.getColor(
                                if (isPolitics || isSolemnStyle) R.color.color_theme_blue
                                else R.color.color_34
                            )
                        )
                    } else {
                        // Night mode uses color_99 and color_dd. By day, the text style uses the
                        // theme colour when selected. Other styles use the configured channelNav
                        // default colour, with black instead of the theme colour as the selected
                        // colour on black-title, mono-title and compact-tab clients.
                        if (drawLine) {
                            if (NightModeManager.getInstance().isNightMode()) {
                                mSimplePagerTitleView.setNormalColor(resources.getColor(R.color.color_99))
                                mSimplePagerTitleView.setSelectedColor(resources.getColor(R.color.color_dd))
                            } else {
                                if (isTextStyle) {
                                    mSimplePagerTitleView.setNormalColor(resources.getColor(R.color.theme_first_text_color))
                                    mSimplePagerTitleView.setSelectedColor(themeColor)
                                } else {
                                    mSimplePagerTitleView.setNormalColor(
                                        ColorStyleUtils.parseColor(
                                            appTheme.style.channelNav.defaultColor
                                        )
                                    )
                                    val selectedColor =
                                        if (AppFlavor.isBlackTitleClient() || AppFlavor.isMonoTitleClient() || AppFlavor.isCompactTabClient()) ContextCompat.getColor(
                                            context,
                                            R.color.black
                                        ) else themeColor
                                    mSimplePagerTitleView.setSelectedColor(selectedColor)
                                }
                            }
                        } else {
                            // Used when the tag is false. The unselected colour is #474747 in
                            // solemn mode, the theme's topNav default on light top bars, and white
                            // otherwise. Selected text is white on dark top bars and black on
                            // light bars for the listed flavours.
                            val defaultColor = ColorStyleUtils.parseColor(
                                if (AppThemeInstance.getInstance().isSolemnHomeMode()) "#474747"
                                else if (AppThemeInstance.getInstance()
                                        .isLightTopNav()
                                ) appTheme.style.topNav.defaultColor
                                else "#ffffff"
                            )
                            var selectedColor = themeColor
                            if (!AppThemeInstance.getInstance().isLightTopNav()) {
                                selectedColor = ContextCompat.getColor(context, R.color.white)
                            } else if (AppFlavor.isBlackTopNavClient() || AppFlavor.isMonoTitleClient() || AppFlavor.isDarkTopNavTitleClient()) {
                                selectedColor = Color.BLACK
                            }
                            mSimplePagerTitleView.setNormalColor(defaultColor)
                            mSimplePagerTitleView.setSelectedColor(selectedColor)
                        }
                    }
                    // In the text style, every title except the last gets a vertical divider as a
                    // right compound drawable with 11dp spacing, and 11dp of left padding.
                    // Example: with 3 channels, titles 0 and 1 show a divider; title 2 has none
                    // and gets 11dp of right padding instead.
                    if (isTextStyle) {
                        // 最后一个不设置间隔
                        val margin = index == channelList.size - 1
                        if (!margin) {
                            val dividerDrawable = if (isFullScreenChannel)
                                ContextCompat.getDrawable(context, R.drawable.shape_divider_white_10_1)
                            else
                                ContextCompat.getDrawable(context, R.drawable.shape_divider_gray_10_1)
                            dividerDrawable?.let {
                                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                                mSimplePagerTitleView.compoundDrawablePadding = DisplayUtils.dp2px(context, 11f).toInt()
                                mSimplePagerTitleView.setCompoundDrawables(null, null, it, null)
                            }
                        }
                        mSimplePagerTitleView.setPadding(
                            DisplayUtils.dp2px(
                                context, 11f
                            ).toInt(),
                            0,
                            if (margin) DisplayUtils.dp2px(context, 11f).toInt() else 0,
                            0
                        )
                    }
                    // Runs after the colour rules, so on compact-tab clients its bold black and
                    // gray colours replace whatever was set above.
                    styleTitleView(mSimplePagerTitleView, index)
                }
                // Shows name even for virtual entries, unlike the style adapters, which show
                // virtualName.
                mSimplePagerTitleView.text = channelList[index]
                    .name
                if (AppFlavor.isLargeTabClient()) {
                    mSimplePagerTitleView.textSize = 16f
                }
                mSimplePagerTitleView.setNeedBold(shouldBoldTitle())
                mSimplePagerTitleView.setOnClickListener { view: View? ->
                    this@ChildChannelFragment.viewPager.setCurrentItem(
                        index, false
                    )
                }

                // Compact-tab clients end up with 8dp of horizontal padding, replacing any
                // text-style padding set above.
                if (AppFlavor.isCompactTabClient()) {
                    val padding8 = DisplayUtils.dp2px(context, 8f).toInt()
                    mSimplePagerTitleView.setPadding(padding8, 0, padding8, 0)
                }

                if (channelList.isNotEmpty()) {
                    val bean = channelList[index]
                    val alias = bean.alias
                    // && binds tighter than ||. The location icon appears for a non-empty alias
                    // containing "local_anqing", or for either of the two exact aliases, and the
                    // emptiness check applies only to the first test.
                    if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing") || "local_eerduosi" == alias || "local_zhizhiguiyang" == alias) {
                        mSimplePagerTitleView.setDrawableRight(R.drawable.ic_qiqu_location)
                    } else if ("nxw" == alias || AppFlavor.isLogoTabClient() && "xx" == alias) {
                        mSimplePagerTitleView.setSelectChangeDrawableColor(false)    // 自定义logo不随着选中状态改变颜色
                        // Loads the channel thumb as a logo that replaces the text. The work
                        // happens in the listener, and the CustomTarget only receives the image
                        // and does nothing with it. Returning false from both callbacks lets Glide
                        // go on with its normal delivery.
                        Glide.with(context)
                            .asDrawable()
                            .load(bean.thumb)
                            .addListener(object : RequestListener<Drawable> {
                                override fun onResourceReady(
                                    drawable: Drawable,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    source: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // On success the text is cleared and both colours are set to
                                    // 0. The image becomes the right-hand drawable, with a white
                                    // SRC_ATOP filter when the theme asks for white top-bar icons.
                                    mSimplePagerTitleView.text = ""
                                    mSimplePagerTitleView.setSelectedColor(0)
                                    mSimplePagerTitleView.setNormalColor(0)
                                    mSimplePagerTitleView.setDrawableRight(drawable)
                                    if (AppThemeInstance.getInstance().isWhiteTopNavIcon()) {
                                        drawable.setColorFilter(
                                            Color.WHITE, PorterDuff.Mode.SRC_ATOP
                                        )
                                    }
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // On failure the same clearing happens, and a bundled drawable
                                    // found by name is used in its place. Any other alias gets
                                    // null, which leaves the title with neither text nor image.
                                    mSimplePagerTitleView.text = ""
                                    mSimplePagerTitleView.setSelectedColor(0)
                                    mSimplePagerTitleView.setNormalColor(0)
                                    val drawable = when {
                                        "nxw" == alias -> ColorStyleUtils.getDrawableByName(
                                            context, "icon_ordos_nxw"
                                        )
                                        AppFlavor.isLogoTabClient() && "xx" == alias -> ColorStyleUtils.getDrawableByName(
                                            context, "icon_mas_study"
                                        )
                                        else -> null
                                    }
                                    mSimplePagerTitleView.setDrawableRight(drawable)
                                    if (drawable != null && AppThemeInstance.getInstance().isWhiteTopNavIcon()) {
                                        drawable.setColorFilter(
                                            Color.WHITE, PorterDuff.Mode.SRC_ATOP
                                        )
                                    }
                                    return false
                                }
                            })
                            .into(object : CustomTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }

                }

                // Copies of the style flags captured by the listener below, so each title keeps
                // the style it was built with.
                val finalIsSolemnStyle = isSolemnStyle
                val finalIsDotStyle = isDotStyle
                val finalIsPolitics = isPolitics
                // Passes every page-title event on to the inner title view. For marker styles it
                // also shows the marker on selection and hides it on deselection. findViewById
                // returns null for titles that have no marker.
                simplePagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        mSimplePagerTitleView.onDeselected(index, totalCount)
                        if (finalIsDotStyle || finalIsSolemnStyle || finalIsPolitics) {
                            val dotView = customLayout.findViewById<View>(R.id.circle)
                            if (dotView != null) {
                                dotView.visibility = View.INVISIBLE
                            }
                        }
                    }

                    override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        mSimplePagerTitleView.onEnter(index, totalCount, leavePercent, leftToRight)
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        mSimplePagerTitleView.onSelected(index, totalCount)
                        if (finalIsDotStyle || finalIsSolemnStyle || finalIsPolitics) {
                            val dotView = customLayout.findViewById<View>(R.id.circle)
                            if (dotView != null) {
                                dotView.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        mSimplePagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight)
                    }
                })
                return simplePagerTitleView
            }
        }
    }

    fun shouldBoldTitle(): Boolean {
        // Compact-tab clients get regular-weight titles. styleTitleView then turns on fake bold
        // for them instead.
        return !AppFlavor.isCompactTabClient()
    }

    /**
     * True when the current page's channel alias is "smallvideo_fullscreen", or when the theme's
     * full-screen style is anything other than 0 or -1. Example: style 2 gives true on every page.
     * An empty list gives false. The pager's current item must fall inside channelList, because it
     * is used as an index.
     */
    fun isFullScreenChannel(): Boolean {
        if (channelList.isEmpty()) return false
        val isAutoFullScreen = channelList[viewPager.currentItem].alias == "smallvideo_fullscreen"
        val style = AppThemeInstance.getInstance().getFullScreenStyle()
        return isAutoFullScreen ||
                (style != 0 && style != -1)
    }

    /**
     * Applies only to compact-tab clients: fake bold text, black when selected and gray_p0
     * otherwise. Every other flavour returns without changes.
     */
    fun styleTitleView(simplePagerTitleView: Main2ChannelTitleView, index: Int) {
        if (!AppFlavor.isCompactTabClient()) {
            return
        }
        simplePagerTitleView.paint.isFakeBoldText = true
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(hostContext, R.color.black))
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(hostContext, R.color.gray_p0))
    }

    fun resetMotionLayout() {
        motionLayout.transitionToStart()
    }

    /**
     * Clears ChannelStateManager, swaps the single page for the tapped channel and marks it in the
     * side list. The panel goes back to its start state on the next frame, after the new page is
     * set.
     */
    fun onSideChannelClick(sideAdapter: SideChannelAdapter, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        ChannelStateManager.reset()
        setupSingleChannel(channelList[position])
        sideAdapter.setSelectedPosition(position)
        viewPager.post { resetMotionLayout() }
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        reportPageLeave()
        // Posting lets the transition run after the current frame, so the side panel is back in
        // its start state when the page returns.
        viewPager.post { restoreMotionLayout() }
    }

    /**
     * The caller must pass a non-empty list, because the first entry is always shown. With more
     * than one channel, the side panel, its recycler and its toggle appear. With exactly one
     * channel, only the single page is set up and the side views are left unchanged.
     */
    fun setupSideNavigation(channelList: List<ChannelBean>) {
        this.channelList.clear()
        this.channelList.addAll(channelList)
        if (this.channelList.size > 1) {
            motionLayout.visibility = View.VISIBLE
            channelRecyclerView.visibility = View.VISIBLE
            navigationContainer.visibility = View.VISIBLE

            // 设置频道列表背景色-开始
            val startDrawable = ContextCompat.getDrawable(hostContext, R.drawable.shape_side_child_channel_navigation_start)
            // Only a GradientDrawable can be recoloured here. Any other drawable type leaves the
            // container's background untouched.
            if (startDrawable is GradientDrawable) {
                startDrawable.setColor(AppThemeInstance.getInstance().getThemeColorValue())
                navigationContainer.background = startDrawable
            }
            // 设置频道列表背景色-结束

            motionLayout.setTransitionListener(object : TransitionAdapter() {
                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    super.onTransitionCompleted(motionLayout, currentId)

                    if (currentId == R.id.start_child_channel_navigation) {
                        navigationTextView.text = "频\n道\n导\n航"
                        navigationTextView.setTextColor(Color.WHITE)

                        navigationImageView.rotation = 0f
                        navigationImageView.setColorFilter(Color.TRANSPARENT)

                        val drawable = ContextCompat.getDrawable(hostContext, R.drawable.shape_side_child_channel_navigation_start)
                        if (drawable is GradientDrawable) {
                            drawable.setColor(AppThemeInstance.getInstance().getThemeColorValue())
                            navigationContainer.background = drawable
                        }
                    } else if (currentId == R.id.end_child_channel_navigation) {
                        navigationTextView.text = "收\n起"
                        navigationTextView.setTextColor(Color.BLACK)

                        navigationImageView.rotation = 180f
                        navigationImageView.setColorFilter(Color.BLACK)

                        navigationContainer.setBackgroundResource(R.drawable.ic_side_child_channel_navigation_end2)

                    }
                }
            })
            channelRecyclerView.layoutManager = LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false)
            // Each setup runs this again, so the count check keeps dividers from stacking on the
            // same RecyclerView.
            if (channelRecyclerView.itemDecorationCount == 0) {
                val childChannelItemDecoration =
                    LinearDividerDecoration.Builder(hostContext).sizeResId(R.dimen.dimen20)
                        .build()
                channelRecyclerView.addItemDecoration(childChannelItemDecoration)
            }

            // Built on the fragment's own channelList. Click positions therefore index the same
            // list that onSideChannelClick reads.
            val sideAdapter = SideChannelAdapter(this.channelList, 1)
            sideAdapter.setOnItemClickListener { adapter, view, position ->
                onSideChannelClick(sideAdapter, adapter, view, position)
            }
            channelRecyclerView.adapter = sideAdapter
            sideAdapter.setSelectedPosition(0)
        }
        // The first channel, which is the "all" entry when one was added, is shown first. Its
        // side-list row is marked selected when the panel is visible.
        setupSingleChannel(this@ChildChannelFragment.channelList[0])

    }

    /**
     * Rebuilds every shared list and gives each child one page. The entry with the parent's own id
     * is routed as a news postcard that receives that child as its "channel" argument. Every other
     * child goes through createChannelFragment. It then rebuilds the navigator and decides whether
     * the strip is visible.
     */
    fun setupTabChannels(channelList: List<ChannelBean>) {
        this.channelList.clear()
        this.fragments.clear()
        this.titleList.clear()
        for (childChannel in channelList) {
            this.channelList.add(childChannel)
            if (TextUtils.equals(childChannel.id, mChannel!!.id)) {
                mChannel!!.index = -1
                val arguments = Bundle()
                arguments.putParcelable("channel", childChannel)
                val tabFragment = ChannelFragmentFactory.buildNewsPostcard(mChannel)
                    .with(arguments)
                    .navigation() as Fragment
                titleList.add(
                    ChannelTabItem(
                        null, childChannel.name, childChannel.id
                    )
                )
                fragments.add(tabFragment)
            } else {
                // Sub-channel display is turned off for each child page, except for children whose
                // own sub-channels use style 2.
                if (childChannel.isShowSub == 1 && childChannel.subChannelShowStyle != 2) {
                    childChannel.isShowSub = 0
                }
                val tabFragment = createChannelFragment(childChannel)
                titleList.add(
                    ChannelTabItem(
                        null, childChannel.name, childChannel.id
                    )
                )
                fragments.add(tabFragment)
                // Only the last UrlChannelFragment in the list is remembered.
                if (tabFragment is UrlChannelFragment) {
                    setUrlChannelFragment(tabFragment)
                }
            }
        }
        // The navigator is built after the lists are filled, so getCount and the title views see
        // the final channelList.
        initNavigator()
        pagerAdapter.setFragments(this.fragments)
        // Example: the server returns no children and the parent asks for an "all" entry. The list
        // then holds only that entry, so the strip is hidden and the single page fills the screen.
        if (channelList.size == 1 && mChannel!!.isSubShowAll == 1) {
            magicIndicatorContainer.visibility = View.GONE
        } else {
            magicIndicatorContainer.visibility = View.VISIBLE
            magicIndicator.navigator.notifyDataSetChanged()
        }


        // 不是 tabshow 样式设置间隔
        if (!isCustomTitleMode) {
            // Outside tab mode, titles are spaced by an empty ColorDrawable whose only job is its
            // 12dp intrinsic width, shown between titles but not at either end.
            val titleContainer = commonNavigator.titleContainer
            titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            titleContainer.dividerDrawable = object : ColorDrawable() {
                override fun getIntrinsicWidth(): Int {
                    return DensityUtils.dp2px(
                        hostContext,
                        12.0
                    )
                }
            }
        }
    }


    /**
     * Replaces the pager's pages with one page for the given channel. channelList and the
     * navigator are not touched, so the side list keeps every entry. A bean with isShowSub 1 is
     * changed to 0 in place first.
     */
    fun setupSingleChannel(channel: ChannelBean) {
        fragments.clear()
        titleList.clear()
        if (channel.isShowSub == 1) {
            channel.isShowSub = 0
        }
        val fragment = createChannelFragment(channel)
        titleList.add(
            ChannelTabItem(
                null, channel.name, channel.id
            )
        )
        fragments.add(fragment)
        pagerAdapter.setFragments(this.fragments)
    }

    /**
     * The routed fragment receives the parent as "channel" and the filtered children as
     * "arg_child_channel". channelList stays empty, so page selection and link handling do nothing
     * in this mode.
     */
    fun setupArouterFragment(channelList: ArrayList<ChannelBean>) {
        // O2O link children are filtered out of the caller's list before it is passed on to the
        // routed fragment.
        removeClientO2OChannels(channelList)
        this.channelList.clear()
        this.fragments.clear()
        this.titleList.clear()
        magicIndicatorContainer.visibility = View.GONE
        this.fragments.add(
            ChannelFragmentFactory.buildNewsPostcard(mChannel)
                .withParcelable("channel", mChannel)
                .withParcelableArrayList("arg_child_channel", channelList)
                .navigation() as Fragment
        )
        titleList.add(
            ChannelTabItem(
                null, mChannel!!.name, mChannel!!.id
            )
        )
        pagerAdapter.setFragments(fragments)
    }

    fun setUrlChannelFragment(urlChannelFragment: UrlChannelFragment) {
        this.urlChannelFragment = urlChannelFragment
    }

    /**
     * The position is restored only once the router reports arrival at the opened link.
     */
    fun openUrlChannel(url: String) {
        NewsJumpHelper.openLinkWithCallback(hostContext, url, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                scheduleRestorePosition()
            }
        })
    }

    fun scheduleRestorePosition() {
        // Waits 500ms before moving back, so the pager does not jump while the new screen is still
        // opening.
        viewPager.postDelayed({ restoreCurrentPosition() }, 500L)
    }

    fun restoreCurrentPosition() {
        // Not animated. Moving back fires onPageSelected for the earlier page, which is an
        // ordinary channel in the cases that lead here.
        viewPager.setCurrentItem(pendingPageIndex, false)
    }
    fun restoreMotionLayout() {
        motionLayout.transitionToStart()
    }


    /**
     * Negative positions are ignored. If no pages exist yet, the move waits for the pager's next
     * layout change and then removes its one-shot listener. Otherwise it happens at once, without
     * animation.
     */
    fun setCurrentPosition(pos: Int) {
        if (pos < 0) return
        if (fragments.isEmpty()) {
            viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    viewPager.setCurrentItem(pos, false)
                    viewPager.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            viewPager.setCurrentItem(pos, false)
        }
    }

    override fun onDestroyView() {
        // Empties the shared lists when the view goes away, so a new view starts from an empty
        // pager until the next load fills it.
        super.onDestroyView()
        titleList.clear()
        fragments.clear()
        channelList.clear()
    }

    override fun onLazyLoadResume() {
        // Every lazy resume reports page entry and fetches the child list again, so the page is
        // rebuilt from a fresh result each time.
        super.onLazyLoadResume()
        reportPageEnter()
        loadChannelList()
    }


}
