/*
 * Shows the child channels of the channel named by the routed channelCode as swipeable pages under
 * a tab indicator, with a back button and an avatar that opens the user's page or login.
 * beforeInit injects channelCode, and initView attaches a pager adapter around the shared
 * fragmentList. initData then calls loadChannels, which fetches the channel list and refills
 * channelList and fragmentList together, so tab i and page i refer to the same channel. A
 * "channel" extra passed without a code replaces the fetched list with that single channel.
 * Reloading from the empty view runs the same load again.
 */
package com.dravator.basic.main.activity

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.channel.NewsJumpHelper
import app.utils.ImageViewUtils
import app.network.ApiUrls
import app.home.ui.ChannelPagerAdapter
import user.UserManager
import channel.ChannelFragmentFactory
import emptyload.LoadServiceBuilder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.AnimUtils
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.utils.ChannelApi
import com.dravator.basic.dao.utils.SiteConfigHelper
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityChannelInnermodule46Binding
import com.dravator.basic.main.widget.Main2ChannelTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import java.util.ArrayList

@Route(path = "/main/InnerModule46ChannelActivity")
class InnerModule46ChannelActivity : BaseViewBindingActivity<ActivityChannelInnermodule46Binding>() {

    @JvmField
    @Autowired(name = "channelCode")
    var channelCode: String? = null

    /**
     * channelList and fragmentList run in parallel: entry i titles tab i and fragmentList holds
     * its page, and both are cleared and refilled together.
     */
    private val channelList = ArrayList<ChannelBean>()
    private val fragmentList = ArrayList<androidx.fragment.app.Fragment>()
    private lateinit var pagerAdapter: ChannelPagerAdapter

    override fun beforeInit(savedInstanceState: Bundle?): Boolean {
        // This fills channelCode from the route's extras. loadChannels reads that field, so
        // injection has to happen before the first load.
        ARouter.getInstance().inject(this)
        return super.beforeInit(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.ivAvatar.setOnClickListener {
            if (UserManager.getInstance().isLogin) {
                // Variant 40 builds the personal page address from a URL template and the user id;
                // every other variant opens one fixed page.
                val url = if (SiteConfigHelper.isVariant40()) {
                    String.format(ApiUrls.MAPPS_URL_XA_LIFE_USER_DETAIL, UserManager.getInstance().getUserId())
                } else {
                    "https://res.citytv.example/statics/h5-smart-information/index.html#/pages/personal/personal"
                }
                NewsJumpHelper.openUrl(this, url)
            } else {
                NewsJumpHelper.openLogin(this)
            }
        }

        if (UserManager.getInstance().isLogin) {
            AnimUtils.loadImage(3, this, binding.ivAvatar, UserManager.getInstance().userInfo.headimg, R.drawable.ic_circle_replace, R.drawable.ic_user_default)
        } else {
            ImageViewUtils.setImageResource(binding.ivAvatar, R.drawable.ic_user_default)
        }

        // The adapter starts with the still-empty fragmentList and is handed the list again after
        // each successful load.
        pagerAdapter = ChannelPagerAdapter(supportFragmentManager)
        pagerAdapter.setFragments(fragmentList)
        binding.vpContent.adapter = pagerAdapter
        // Up to 10 pages on each side of the current one are kept alive, so switching between
        // nearby tabs does not recreate their fragments.
        binding.vpContent.offscreenPageLimit = 10
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadChannels()
    }

    private fun loadChannels() {
        loadService.showLoading()
        val params = ChannelListParams()
        params.code = channelCode
        params.useCache = true
        ChannelApi.fetchChannels(this, params) { result ->
            // A channel handed over without a code (the elder edition's radio and TV) is the one page.
            val handed = intent.getParcelableExtra<ChannelBean>("channel")
            // Example: with no channelCode and a handed channel, data is that one channel and the
            // fetched result is ignored. With a code, the fetched list is used even when a channel
            // extra is present.
            val data = if (channelCode == null && handed != null) listOf(handed) else result.list
            // A null or empty list shows the empty state and leaves earlier tabs and pages as they
            // were, because the lists are only cleared on success.
            if (!data.isNullOrEmpty()) {
                loadService.showSuccess()
                channelList.clear()
                fragmentList.clear()
                for (bean in data) {
                    channelList.add(bean)
                    val fragment = ChannelFragmentFactory.createFragment(this, bean)
                    fragmentList.add(fragment)
                }
                // A new navigator is built on each successful load, so the tab count is read from
                // the refilled channelList.
                val commonNavigator = CommonNavigator(this)
                commonNavigator.adapter = createIndicatorAdapter()
                binding.magicIndicator.navigator = commonNavigator
                ViewPagerHelper.bind(binding.magicIndicator, binding.vpContent)

                pagerAdapter.setFragments(fragmentList)
            } else {
                loadService.showEmpty()
            }
        }
    }

    override fun createLoadServiceBuilder(): LoadServiceBuilder {
        // Tapping reload on the empty view goes through onRetry, which repeats loadChannels.
        return LoadServiceBuilder.newBuilder().setTarget(binding.empty).setOnReloadListener {
            onRetry()
        }.build()
    }

    override fun onRetry() {
        super.onRetry()
        loadChannels()
    }

    private fun createIndicatorAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            /**
             * The tab count comes from channelList, so tabs and pages only line up while it has
             * the same size as fragmentList.
             */
            override fun getCount(): Int {
                return channelList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = CustomLinePageIndicator(context)
                indicator.setColors(AppThemeInstance.getInstance().themeColorValue)
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = Main2ChannelTitleView(context)
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.black_p40))
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.black))
                titleView.setNeedBold(true)
                titleView.setTextSize(16f)
                titleView.text = channelList[index].name
                titleView.setOnClickListener {
                    // The tab switches pages without animation, and ViewPagerHelper moves the
                    // indicator to follow the pager.
                    binding.vpContent.setCurrentItem(index, false)
                }
                return titleView
            }
        }
    }
}
