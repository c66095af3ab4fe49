/*
 * Builds a two-tab media page whose tabs each host a news list for the same media code.
 * onCreateView binds the views, lets ARouter inject the routed arguments and then calls loadData.
 * loadData fills the shared title and page lists, gives the pages to a pager adapter and then
 * builds the tab indicator over those titles. The fragment also stops audio playback when it stops
 * being visible while the app is still in the foreground.
 */
package com.dravator.basic.subscribe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapter.NewsFragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.subscribe.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import indicator.TabIndicatorAdapter
import state.AppStateUtils
import audio.AudioPlayerManager
import net.lucode.hackware.magicindicator.ViewPagerHelper
import java.util.ArrayList

/**
 * 媒体主页，包含“最新”和“订阅”两个标签页
 */
@Route(path = "/subscribe/JiaXiuMediaFragment")
class JiaXiuMediaFragment : BaseFragment2() {

    lateinit var tabTitleContainer: LinearLayout
    lateinit var magicIndicator: MagicIndicator
    lateinit var viewPager: ViewPager

    /**
     * Filled by ARouter.inject in onCreateView, before loadData hands it to both child pages; it
     * stays null if no matching argument was routed in.
     */
    @JvmField
    @Autowired
    var mediaCode: String? = null

    /**
     * Titles and pages are kept index-aligned: index 0 is the list built with type 1, index 1 the
     * list built with type 2.
     */
    @JvmField
    val tabTitles: MutableList<String> = mutableListOf()
    @JvmField
    val pageFragments: ArrayList<Fragment?> = ArrayList()

    private fun bindViews(view: View) {
        tabTitleContainer = view.findViewById(R.id.ll_tab_title_container)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        viewPager = view.findViewById(R.id.view_pager)
    }

    /**
     * Both lists are cleared first, so calling loadData again replaces the tabs instead of
     * appending a second pair.
     */
    private fun setupPager() {
        tabTitles.clear()
        tabTitles.add(getString(R.string.string_latest))
        tabTitles.add(getString(R.string.string_sub))
        pageFragments.clear()
        pageFragments.add(JiaXiuMediaNewsFragment.getInstance(mediaCode, 1))
        pageFragments.add(JiaXiuMediaNewsFragment.getInstance(mediaCode, 2))
        val pagerAdapter = NewsFragmentPagerAdapter(childFragmentManager, pageFragments)
        viewPager.setAdapter(pagerAdapter)
    }

    /**
     * Runs after setupPager because the indicator adapter reads tabTitles and the already-adapted
     * viewPager. ViewPagerHelper.bind forwards page scroll and selection events so the indicator
     * follows swipes.
     */
    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(hostContext)
        val adapter =
            TabIndicatorAdapter(16, tabTitles, viewPager, 14, 2)
        commonNavigator.setAdapter(adapter)
        magicIndicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    fun loadData() {
        setupPager()
        setupIndicator()
        if (AppThemeInstance.getInstance().isFestiveMode) {
            tabTitleContainer.setBackgroundResource(R.drawable.home_magic_bg)
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_jia_xiu_media, container, false)
        bindViews(view)
        // Injection has to come before loadData, otherwise the child pages would be created with a
        // null mediaCode.
        ARouter.getInstance().inject(this)
        loadData()
        return view
    }

    /**
     * Audio is stopped only when the page becomes hidden while the app is in the foreground; going
     * to the background leaves playback running.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!userVisibleHint && !AppStateUtils.isBackground()) {
            AudioPlayerManager.stopAudio()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(mediaCode: String?): JiaXiuMediaFragment? {
            // The cast is nullable, so this returns null if navigation yields no fragment, and it
            // throws if navigation yields some other type.
            return ARouter.getInstance().build("/subscribe/JiaXiuMediaFragment")
                .withString("code", mediaCode).navigation() as JiaXiuMediaFragment?
        }
    }
}
