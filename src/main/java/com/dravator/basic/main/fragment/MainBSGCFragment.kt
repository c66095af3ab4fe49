/*
 * Builds a home screen with a status-bar-offset header, a top tab row made from the theme's foot
 * list, and a second row of channel tabs bound to a ViewPager. initData picks the first foot
 * entry, loads its icon, fills headerTitles and requests that entry's channels. Each channel
 * result rebuilds channelNames, channelItems and fragments together, then refreshes the pager and
 * rebuilds the channel navigator. Clicking another top tab swaps selectedFoot and repeats the
 * request, and replies for a foot that is no longer selected are dropped. On resume, a logged-in
 * user's avatar is reloaded at most once every ten seconds.
 */
package com.dravator.basic.main.fragment

import app.channel.StatusBarUtils
import app.channel.NewsJumpHelper
import channel.ChannelFragmentFactory

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import stats.ChannelTabItem

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.dravator.basic.common.utils.ColorUtils
import com.dravator.basic.common.utils.AnimUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.utils.ChannelApi
import com.dravator.basic.main.FileTypeHelper
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.FragmentMainBsgcBinding
import com.dravator.module_uar.util.NetworkUtil

import user.UserManager

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import app.home.ui.ChannelPagerAdapter

import app.home.ui.BottomNavAdapter

/**
 * Registered under this router path so the fragment can be created by path lookup.
 */
@Route(path = "/main/MainBSGCFragment")
class MainBSGCFragment : BaseViewBindingFragment<FragmentMainBsgcBinding>() {

    /**
     * The foot entry whose channels are shown; requestChannelData compares against it by identity
     * to drop stale replies.
     */
    private var selectedFoot : FootListBean? = null

    /**
     * Navigator for the top foot-list tabs; its adapter reads headerTitles.
     */
    private var topNavigator: CommonNavigator? = null
    /**
     * Navigator for the channel tabs; it is replaced by a new instance each time setupViewPager
     * runs.
     */
    private var channelNavigator: CommonNavigator? = null

    /**
     * Created on the first result and reused afterwards, with its fragment and tab lists swapped
     * in place.
     */
    private var pagerAdapter: ChannelPagerAdapter? = null
    /**
     * Starts at 0, so the first avatar refresh after login always passes the ten-second check.
     */
    private var lastRequestTime = 0L

    /**
     * Index of the selected top tab; it starts at 0 to match footList[0], which initData selects.
     */
    private var selectedIndex = 0

    /**
     * footList supplies both headerTitles and the click lookup, so top tab i always means
     * footList[i].
     */
    private var appTheme = AppThemeInstance.getInstance().appTheme

    /**
     * Kept parallel to channelItems and fragments: entry i of each describes the same channel.
     */
    private val channelNames = mutableListOf<String>()
    /**
     * One title per footList entry, in footList order.
     */
    private val headerTitles = mutableListOf<String>()

    private val channelItems = mutableListOf<ChannelTabItem>()

    private val fragments = mutableListOf<Fragment>()


    private fun setupHeader() {
        val b = viewBinding

        // The status bar is made transparent, so the header is pushed down by the status bar
        // height to stay below it; the cast requires the header's parent to be a RelativeLayout.
        StatusBarUtils.setTransparent(requireActivity())
        val params = b.clHeader.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)

        // ---------- Person button ----------
        b.ivPerson.apply {
            visibility = View.VISIBLE
            background = ContextCompat.getDrawable(context, R.drawable.shape_circle_line_white)
            setImageDrawable( ContextCompat.getDrawable(context, R.drawable.ic_circle_replace))
            setOnClickListener {
                NewsJumpHelper.openTool(context, AppTheme.ToolType.personal)
            }
        }
        // The add-channel button stays hidden on this screen.
        b.ivAddChannel.visibility = View.GONE

    }


    /**
     * A null result hides the pager and shows the empty view's error state; a non-null one
     * restores the pager first.
     */
    private fun onChannelResult(result: ChannelListResult?) {
        if (result != null) {
            viewBinding.viewPager.visibility = View.VISIBLE
            viewBinding.emptyView.visibility = View.GONE
            handleChannelResult(result)
        } else {
            viewBinding.viewPager.visibility = View.GONE
            viewBinding.emptyView.setErrorType(9)
        }
    }

    /**
     * All three lists are cleared before refilling, so the previous foot's channels disappear; a
     * null list leaves them empty and the pager is set up with zero pages.
     */
    private fun handleChannelResult(result: ChannelListResult?) {
        channelNames.clear()
        channelItems.clear()
        fragments.clear()
        result?.list?.forEach {
            // Only channels with isDefaultSub != 0 get a tab title, and each of them a page and an
            // item, so tab i is page i.
            if (it.isDefaultSub != 0) {
                channelNames.add(it.name)
                channelItems.add(ChannelTabItem(selectedFoot?.toolType, it.name, it.id))
                fragments.add(ChannelFragmentFactory.createFragment(context, it))
            }

        }
        setupViewPager()
    }



    /**
     * The foot's channelId is sent as pid; a null bean sends a null pid.
     */
    private fun requestChannelData(bean : FootListBean?) {
        val channelListParams = ChannelListParams().apply {
            pid = bean?.channelId
        }
        // Example: the user requests foot A, then taps foot B before A's reply arrives; A's reply
        // fails the identity check and is ignored, so it cannot overwrite B's channels.
        ChannelApi.getChannelList(context, channelListParams) { data ->
            if (bean === selectedFoot) {
                onChannelResult(data)
            }
        }
    }



    /**
     * Builds the resource name by cutting the icon name at its first dot and adding the nav
     * prefix, for example "home.png" becomes "navhome".
     */
    fun loadNavIcon(view: ImageView, icon: String?) {
        val pureName = icon?.substring(0, icon.indexOf(".") );
        val ctx = view.context
        val resourceName = "nav$pureName"
        // 按名称查找图标资源 id，找不到时再按 drawable 查找
        val drawableId = ColorUtils.getImageResId(ctx, resourceName).takeIf{
            it !=0
        } ?: ColorUtils.getDrawableResId(ctx, resourceName);
        // GIF is detected from the icon name and APNG from the resolved resource; anything else is
        // set as a plain image resource.
        if (FileTypeHelper.isGif(icon)) {
            BottomNavAdapter.loadGifIcon(view, resourceName, ctx, true, 1);
        } else if (FileTypeHelper.isApngResource(ctx, drawableId)) {
            BottomNavAdapter.loadApngResource(ctx, view, drawableId, 1);
        } else {
            view.setImageResource(drawableId);
        }
    }

    /**
     * Titles are read from channelNames, so this must run after handleChannelResult has filled
     * that list.
     */
    fun setupChannelNavigator() {
        channelNavigator = CommonNavigator(context).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = channelNames.size
                override fun getIndicator(context: Context?): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // The indicator is a fixed 16dp by 3dp line, raised 5dp from the bottom
                        // through yOffset.
                        val girth = UIUtil.dip2px(context, 5.0)
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                        lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                        this.yOffset = girth.toFloat()
                        setColors(Color.parseColor("#ff8dc123"))
                    }
                }
                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    val selectColor =  Color.parseColor( "#ffffffff")
                    val normalColor = Color.parseColor( "#ccffffff")
                    val clipPagerTitleView = ClipPagerTitleView(context)
                    clipPagerTitleView.text = channelNames[index]
                    // The normal text is a translucent white, and clipColor paints the covered
                    // part full white as the indicator slides over it.
                    clipPagerTitleView.setTextColor(normalColor)
                    clipPagerTitleView.clipColor = selectColor
                    clipPagerTitleView.setOnClickListener {
                        // Passing false jumps straight to the page without a scroll animation.
                        viewBinding.viewPager.setCurrentItem(index, false)
                    }
                    return clipPagerTitleView
                }
            }
        }
        viewBinding.channelIndicator.navigator = channelNavigator
        // Forwards the pager's scroll and selection events so the channel indicator follows
        // swipes.
        ViewPagerHelper.bind(viewBinding.channelIndicator, viewBinding.viewPager)
    }

    fun initHeaderMagicIndicator() {

        viewBinding.magicIndicator.apply {
            setBackgroundResource(R.drawable.guochuan_shape_home_tab_bg)
            setPadding(
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0)
            )
            val commonNavigator = CommonNavigator(this@MainBSGCFragment.context)
            // Adjust mode spreads the top tabs evenly across the indicator's width.
            commonNavigator.isAdjustMode = true
            topNavigator = commonNavigator
            commonNavigator.apply {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int = headerTitles.size

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return LinePagerIndicator(context).apply {
                            // A 28dp-tall line with 16dp rounded corners forms a pill behind the
                            // selected title.
                            lineHeight = UIUtil.dip2px(context, 28.0).toFloat()
                            roundRadius = UIUtil.dip2px(context, 16.0).toFloat()

                            setColors(context.getColor(R.color.white_p10))
                        }
                    }



                    override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                        val selectedColorInt = Color.parseColor("#ffffffff")

                        val clipPagerTitleView = object : ClipPagerTitleView(context) {

                        }
                        clipPagerTitleView.text = headerTitles[index]
                        // Text and clip colors are the same, so titles never change color and only
                        // the pill marks the selection.
                        clipPagerTitleView.setTextColor(selectedColorInt)
                        clipPagerTitleView.clipColor = selectedColorInt

                        clipPagerTitleView.setOnClickListener {
                            // Tapping the tab that is already selected does nothing, which avoids
                            // a repeated channel request.
                            if (selectedIndex == index)   return@setOnClickListener

                            // No ViewPager is bound to this navigator, so the click moves the
                            // indicator itself.
                            onPageSelected(index)
                            // selectedFoot is set before the request so that the reply's identity
                            // check matches the new entry.
                            selectedFoot = appTheme.footList[index]
                            loadNavIcon(
                                viewBinding.ivBaoshan,
                                selectedFoot?.icon
                            )
                            requestChannelData( selectedFoot)
                            notifyDataSetChanged()
                            // Updated last, after the new request has been sent.
                            selectedIndex = index
                        }
                        return clipPagerTitleView
                    }
                }
            }
            viewBinding.magicIndicator.navigator = commonNavigator
        }
    }


    /**
     * The adapter is assigned again even when reused, so the pager picks up the new lists.
     */
    fun setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = ChannelPagerAdapter(childFragmentManager)
        }
        pagerAdapter!!.setFragments(fragments)
        pagerAdapter!!.setTabItems(channelItems)
        viewBinding.viewPager.adapter = pagerAdapter
        // 缓存更多页面
        viewBinding.viewPager.offscreenPageLimit = 10

        setupChannelNavigator()
    }


    /**
     * A logged-out user gets the default image on every call and does not touch lastRequestTime.
     */
    fun refreshUserAvatar() {
        // 1. 用户是否登录
        val user = UserManager.getInstance().userInfo
        if (user == null || TextUtils.isEmpty(user.id)) {
            viewBinding.ivPerson.setImageDrawable( ContextCompat.getDrawable(activity, R.drawable.ic_user_default))
            return
        }

        // 2. 频率控制：10 秒内只刷新一次
        val now = System.currentTimeMillis()
        // Example: a resume at 0s loads the avatar, one at 5s is skipped, and one at 12s loads it
        // again.
        if (now - lastRequestTime < 10_000) return
        lastRequestTime = now



        // 3. 用本地 user 信息更新头像
        if (TextUtils.isEmpty(user.headimg)) {
            AnimUtils.clear(activity, viewBinding.ivPerson)
            viewBinding.ivPerson.setImageDrawable( ContextCompat.getDrawable(activity, R.drawable.ic_user_default))
        } else {
            // Both the placeholder and the error image are the default avatar.
            AnimUtils.loadImage(
                3,
                getContext(),
                viewBinding.ivPerson,
                user.headimg,
                R.drawable.ic_user_default,
                R.drawable.ic_user_default
            )
        }
        NetworkUtil.checkNetwork(this.context)
    }


    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // An empty footList falls back to a new FootListBean, so the icon load and the channel
        // request still receive a non-null entry.
        selectedFoot = if (appTheme.footList.size > 0) appTheme.footList[0] else FootListBean()

        loadNavIcon(
            viewBinding.ivBaoshan,
            selectedFoot?.icon
        )


        headerTitles.clear()
        appTheme.footList.forEach {
            headerTitles.add(it.name)
        }
        // The top navigator is built from the filled headerTitles before the first channel request
        // goes out.
        initHeaderMagicIndicator()
        requestChannelData(selectedFoot)

    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        setupHeader()
    }


    override fun onResume() {
        super.onResume()
        // Refreshing on every resume lets an avatar change made on another screen show here,
        // within the ten-second limit.
        refreshUserAvatar()
    }

}
