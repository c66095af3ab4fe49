/*
 * Drives a channel home screen whose title bar starts see-through and fills with the theme colour
 * as the page scrolls, and which can float an advert over the column. Event-bus handlers feed it:
 * a sticky float event, or else the first channel's pop data, triggers showAdvert; a refresh event
 * resets the bar; an editor event asks the presenter to reload frequent services. onScrollOffset
 * stores titleAlpha, and updateTitleStyle later reads it to choose between tinting only the side
 * icons and applying the full white search style. onPageChanged keeps selectedPosition, which
 * updateAdvertVisibility compares against to show or hide the advert.
 */
package com.dravator.basic.main.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dravator.basic.common.utils.AnimUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.utils.PopDataManager
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.MainChannelTitleView

import app.channel.NewsJumpHelper
import app.channel.StatusBarUtils
import helper.ViewClickHelper

import popup.MorePopupWindow

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

@Route(path = "/main/MainJXXW2Fragment")
class MainJXXW2Fragment : MainWhiteFragment() {

    /**
     * Read once when the fragment is built; onScrollOffset blends this colour into the title bar
     * background.
     */
    val themeColor: Int = AppThemeInstance.getInstance().themeColorValue
    lateinit var rlRootView: RelativeLayout
    var advertView: View? = null
    /**
     * Last page reported by onPageChanged; updateAdvertVisibility shows the advert only when asked
     * about this index.
     */
    var selectedPosition: Int = 0
    /**
     * Advert currently shown; while null, updateAdvertVisibility does nothing.
     */
    var floatNewsBean: PopDataBean? = null
    var advertAnimator: ObjectAnimator? = null
    /**
     * Checked by the advert click: when true, a click resumes advertAnimator and clears this flag
     * instead of opening the advert.
     */
    var advertPaused: Boolean = false
    var morePopup: MorePopupWindow? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The superclass builds the view first; the cast below throws ClassCastException if the
        // layout root is not a RelativeLayout, and showAdvert needs this lateinit field set.
        super.onViewCreated(view, savedInstanceState)
        // The column's root (fragment_main's RelativeLayout) holds the floating advert.
        rlRootView = view as RelativeLayout
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent?) {
        // Acts only while the fragment is shown to the user and the pager sits on
        // defaultPageIndex; onScrollOffset(0f) then floors to alpha 0, clearing the bar
        // background.
        if (viewInitialized && isResumed && isVisible && userVisibleHint && viewPager.currentItem == defaultPageIndex) {
            onScrollOffset(0f)
        }
    }

    /**
     * Because the subscription is sticky, the last posted FloatEvent is also delivered on
     * registration, so an advert posted before this fragment existed still appears.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleFloatNews(event: FloatEvent) {
        floatNewsBean = event.bean
        // With no bean in the event, it falls back to the first pop item of the first channel;
        // with no channels or no pop data, nothing is shown.
        if (floatNewsBean == null && channelBeans.size > 0) {
            val popDataBeans = PopDataManager.getInstance().getPopDataByChannelId(channelBeans[0].id)
            if (popDataBeans != null && popDataBeans.isNotEmpty()) {
                floatNewsBean = popDataBeans[0]
            }
        }
        if (floatNewsBean != null) {
            showAdvert(floatNewsBean!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleServiceEditor(event: JxxwServiceEditorEvent) {
        // Only an event with editor set to true triggers a reload.
        if (event.editor) {
            mainNewsPresenter.requestJXXWUserFrequentService()
        }
    }

    fun updateAdvertVisibility(position: Int) {
        if (floatNewsBean == null || advertView == null) {
            return
        }
        advertView!!.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
    }

    override fun setupTitleBar() {
        val titleBar = titleBar
        // Edits this list in place before bindNavigation below, so the bound navigation sees the
        // change.
        val navList = appTheme.footList[footIndex].topNav.navList
        // The logo entry is replaced by a weather entry at the front
        navList?.removeAll { it?.toolType == "logo" }
        val weather = NavListBean("weather")
        weather.icon = "ignore"
        (navList ?: ArrayList()).add(0, weather)
        titleBar.bindNavigation(appTheme, footIndex) { v, bean ->
            onNavItemClick(
                v,
                bean
            )
        }
        val moreButton = titleBar.moreButton
        moreButton.visibility = View.VISIBLE
        titleBar.moreIcon.visibility = View.VISIBLE
        titleBar.moreIcon.setImageDrawable(
            ContextCompat.getDrawable(
                moreButton.context,
                R.drawable.ic_tool_more_jxxw
            )
        )
        // Each tap turns the more icon 45 degrees, and the dismiss listener turns it back to 0, so
        // the icon tracks whether the popup is open.
        moreButton.setOnClickListener {
            titleBar.moreIcon.animate().rotation(45f)
            // Built on the first tap and kept in morePopup, so later taps show the same window and
            // dismiss listener.
            if (morePopup == null) {
                val morePopupWindow = MorePopupWindow(moreButton.context)
                morePopupWindow.isFocusable = true
                morePopupWindow.setBackgroundColor(
                    ContextCompat.getColor(
                        morePopupWindow.context,
                        R.color.trans
                    )
                )
                morePopupWindow.setOnDismissListener {
                    titleBar.moreIcon.animate().rotation(0f)
                }
                morePopup = morePopupWindow
            }
            morePopup?.showAsDropDown(titleBar.moreIcon)
        }
        setWhiteTitleIcons()
    }

    override fun setStatusMode(dark: Boolean) {
        super.setStatusMode(dark)
    }

    /**
     * Tints only the left and right icons; setWhiteTitleStyle also covers the more icon and the
     * search box.
     */
    fun setWhiteTitleIcons() {
        val titleBar = titleBar
        titleBar.leftIcon.setColorFilter(Color.WHITE)
        titleBar.rightIcon.setColorFilter(Color.WHITE)
    }

    fun setWhiteTitleStyle() {
        val titleBar = titleBar
        titleBar.rightIcon.setColorFilter(Color.WHITE)
        titleBar.leftIcon.setColorFilter(Color.WHITE)
        titleBar.moreIcon.setColorFilter(Color.WHITE)
        titleBar.searchNavTopMiddle.setTextColor(Color.WHITE)
        Glide.with(titleBar.context)
            .asBitmap()
            .load(R.mipmap.main_icon_search_white)
            .into(titleBar.searchIcon)
        titleBar.searchNavTopMiddle.text = titleBar.context.getString(R.string.input_key_search_jx)
        titleBar.searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)
    }

    override fun updateTitleStyle(changeColor: Boolean) {
        // Off the colour-change path (no change requested, or fragment paused or detached), an
        // opaque bar at alpha 1 is left as is; any other alpha gets just the white side icons.
        if (!changeColor || isPaused || isDetached) {
            if (titleAlpha == 1f) {
                return
            }
            setWhiteTitleIcons()
            return
        }
        // On the colour-change path, a fully transparent bar is left untouched; any other alpha
        // gets the full white style.
        if (titleAlpha == 0f) {
            return
        }
        setWhiteTitleStyle()
    }

    public override fun onScrollOffset(offset: Float) {
        // Flooring lets only whole numbers reach titleAlpha: an offset of 0.6 gives 0, a
        // transparent bar, and 1.0 gives 1, the solid theme colour.
        titleAlpha = (Math.floor(offset.toDouble())).toFloat()
        titleBar.setBackgroundColor(
            ColorUtils.setAlphaComponent(themeColor, titleAlpha)
        )
    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        selectedPosition = position
    }

    override fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channelNames.size
            }

            /**
             * No indicator is drawn, so selection shows only through the title colour.
             */
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MainChannelTitleView(context)
                simplePagerTitleView.setTextSize(16f)
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white_p60
                    )
                )
                simplePagerTitleView.setSelectedColor(Color.WHITE)
                simplePagerTitleView.setText(channelNames[index])
                simplePagerTitleView.setNeedBold(true)
                simplePagerTitleView.setOnClickListener {
                    // Passing false switches pages without the smooth-scroll animation.
                    viewPager.setCurrentItem(index, false)
                }
                return simplePagerTitleView
            }
        }
    }

    private fun showAdvert(popDataBean: PopDataBean) {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_news_advert, null)
        // advertView is the cl_advert container inside the inflated layout; visibility changes and
        // the click handler act on it.
        advertView = view.findViewById(R.id.cl_advert)
        val imageView = view.findViewById<ImageView>(R.id.iv_news)
        AnimUtils.loadImage(0, requireContext(), imageView, popDataBean.floatUrl)
        // Floating advert pinned to the bottom end of the root view
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(12, RelativeLayout.TRUE)
        layoutParams.addRule(21, RelativeLayout.TRUE)
        layoutParams.bottomMargin = SizeUtils.dp2px(100f)
        // Removing any advert already in the root keeps repeated float events from stacking
        // adverts.
        val oldAdvert = rlRootView.findViewById<View>(R.id.cl_advert)
        if (oldAdvert != null) {
            rlRootView.removeView(oldAdvert)
        }
        rlRootView.addView(view, layoutParams)
        // Closing only hides the advert and drops its touch listener; the view stays in the root
        // until the next showAdvert replaces it.
        rlRootView.findViewById<View>(R.id.iv_news_close).setOnClickListener { v ->
            advertView?.visibility = View.GONE
            advertView?.setOnTouchListener(null)
        }
        // A click either resumes a paused animation or opens the advert through NewsJumpHelper.
        ViewClickHelper.setSafeClick(advertView) { v ->
            if (advertPaused) {
                advertAnimator?.resume()
                advertPaused = false
            } else {
                NewsJumpHelper.openPopAdvert(requireContext(), popDataBean)
            }
        }
    }

}
