/*
 * Shows a two-column grid of column names for the elder edition and sends each tapped name to a
 * channel or a web page, with the names and targets chosen by site variant. initView writes word
 * size 4 and sets the aging flag to true in preferences. enterMainPage writes them back to 2 and
 * false before routing to the main page, so the preferences follow whichever home screen was last
 * chosen. initData fills the adapter with plain strings, and onItemClick compares the tapped
 * string with string resources, so each array entry must carry exactly the text of a resource for
 * its tap to do anything. Two back presses within three seconds release audio playback and close
 * the screen.
 */
package com.dravator.basic.main.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseListAdapter
import audio.AudioPlayerManager
import app.channel.NewsJumpHelper
import app.home.ui.ElderColumnAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.core.widget.media.ListAudioPlayer
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.utils.SiteConfigHelper
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils

@Route(path = "/main/ElderEditionMainActivity")
class ElderEditionMainActivity : BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {
    /**
     * Uptime in milliseconds of the last back press that only showed the exit toast. It starts at
     * 0, so the first press measures against device uptime and in practice just shows the toast.
     */
    private var lastBackPressTime: Long = 0

    override fun isImmersive(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Opening this screen switches to the larger word size and turns the aging flag on, before
        // any column is shown; enterMainPage reverses both values.
        SpUtils.putInt(this, "WORD_SIZE", 4)
        SpUtils.putBoolean(this, "KEY_AGING_VERSION", true)
        binding.btEnter.setOnClickListener { enterMainPage(it) }
        binding.ivSearchBar.setOnClickListener { openSearch(it) }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The span count of 2 has to match the layout manager's span count, so changing one means
        // changing the other; the 14dp gap is converted to whole pixels.
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14f).toInt(), false)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
    }

    override fun createAdapter(): BaseListAdapter<*, *> {
        return ElderColumnAdapter(this)
    }

    /**
     * Preferences are written before navigating, so the main page reads word size 2 and the aging
     * flag as false when it appears.
     */
    private fun enterMainPage(v: View) {
        SpUtils.putInt(this, "WORD_SIZE", 2)
        SpUtils.putBoolean(this, "KEY_AGING_VERSION", false)

        // CLEAR_TOP together with SINGLE_TOP brings an existing main activity forward, drops
        // activities above it and reuses that instance rather than creating a new one. finish then
        // removes this screen too.
        ARouter.getInstance().build("/main/main")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(this)
        finish()
    }

    private fun openSearch(view: View) {
        // Search opens in news mode with the home-news flag set, and this screen stays open
        // underneath it.
        ARouter.getInstance().build("/main/searchActivity")
            .withString("toolType", "news")
            .withBoolean("is_home_news", true).navigation()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The default list applies unless a variant check replaces it. Variant 02 uses its own
        // array, and variants 51 and 40 share another. The strings of the chosen array are what
        // onItemClick compares against.
        var list = resources.getStringArray(R.array.older_column_name_list).toList()
        if (com.dravator.basic.dao.utils.SiteConfigHelper.isVariant02()) {
            list = resources.getStringArray(R.array.zssm_older_column_name_list).toList()
        }else if (SiteConfigHelper.isVariant51() || SiteConfigHelper.isVariant40()) {
            list = resources.getStringArray(R.array.shsj_older_column_name_list).toList()
        }
        adapter.setList(list)
    }

    override fun onBackPressed() {
        //点击两次退出
        val currentTime = SystemClock.uptimeMillis()
        // Example: a press at 10,000 ms after one at 8,500 ms gives 1,500, which is under 3,000,
        // so the app exits. A press at 12,000 ms gives 3,500, which only restarts the window.
        if (currentTime - lastBackPressTime < 3 * 1000) {
            val playManager = AudioPlayerManager.getInstance()
            // The nullable cast lets a missing player through. Without a player, only the manager
            // is released before finishing.
            val player: ListAudioPlayer? = playManager.currentPlayer as ListAudioPlayer?
            if (player != null) {
                player.release()
            }
            AudioPlayerManager.release()
            finish()
        } else {
            // Only a press outside the window records its time, so the next press is measured from
            // the press that showed the toast.
            lastBackPressTime = currentTime
            ToastUtils2.show(R.string.main_string_exit)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)

        // Items are matched by text against string resources, and text that matches none of them
        // does nothing. Variant 51 takes its list from the shared array in initData but is handled
        // by the default branch here.
        if (com.dravator.basic.dao.utils.SiteConfigHelper.isVariant02()) {
            val item = adapter.getItem(position)
            if (item == getString(R.string.watch_the_news)) {
                NewsJumpHelper.openChannel(this, "XinWen")
            } else if (item == getString(R.string.watch_tv)) {
                NewsJumpHelper.openChannel(this, "KanDianShi")
            } else if (item == getString(R.string.watching_yue_opera)) {
                NewsJumpHelper.openChannel(this, "kanyueju")
            } else if (item == getString(R.string.qh_live)) {
                NewsJumpHelper.openChannel(this, "ZhiBo")
            } else if (item == getString(R.string.health_and_wellness)) {
                NewsJumpHelper.openChannel(this, "jiankangyangsheng")
            } else if (item == getString(R.string.integral_mall)) {
                NewsJumpHelper.openUrl(this, "https://activity.mediaapp.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID")
            }
        } else if (com.dravator.basic.dao.utils.SiteConfigHelper.isVariant40()) {
            val item = adapter.getItem(position)
            if (item == getString(R.string.watch_the_news)) {
                NewsJumpHelper.openChannel(this, "tj")
            } else if (item == getString(R.string.cloud_radio)) {
                NewsJumpHelper.openChannel(this, "MediaConvergenceXinhua-broadcast")
            } else if (item == getString(R.string.watch_tv)) {
                // TV is opened from a ChannelBean built here (channelType 1, source "rft", rftType
                // 3) instead of from a channel code.
                val channel = ChannelBean()
                channel.name = getString(R.string.watch_tv)
                channel.channelType = 1
                channel.sourceType = "rft"
                channel.rftType = 3
                NewsJumpHelper.openChannel(this, channel)
            } else if (item == getString(R.string.integral_mall)) {
                NewsJumpHelper.openUrl(this, "https://activity.mediaapp.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID")
            }
        }else {
            val item = adapter.getItem(position)
            if (item == getString(R.string.watch_the_news)) {
                NewsJumpHelper.openChannel(this, "zhengqing")
            } else if (item == getString(R.string.cloud_radio)) {
                // Radio uses the same hand-built ChannelBean form with rftType 4, while TV below
                // uses rftType 3.
                val channel = ChannelBean()
                channel.name = getString(R.string.cloud_radio)
                channel.channelType = 1
                channel.sourceType = "rft"
                channel.rftType = 4
                NewsJumpHelper.openChannel(this, channel)
            } else if (item == getString(R.string.cloud_payment)) {
                NewsJumpHelper.openUrl(this, "https://mcn-api.newsapp.example/index.html#/pages/pay_system/pay_index")
            } else if (item == getString(R.string.watch_tv)) {
                val channel = ChannelBean()
                channel.name = getString(R.string.watch_tv)
                channel.channelType = 1
                channel.sourceType = "rft"
                channel.rftType = 3
                NewsJumpHelper.openChannel(this, channel)
            } else if (item == getString(R.string.cloud_reservation)) {
                NewsJumpHelper.openUrl(this, "https://activity.mediaapp.example/statics/cloud-venues-h5/index.html#/?lesseeCode=shsj&app=application-o2o")
            } else if (item == getString(R.string.integral_mall)) {
                NewsJumpHelper.openUrl(this, "https://activity.mediaapp.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID")
            }
        }
    }

    /**
     * There is nothing to reload, because the list comes from local string arrays in initData.
     */
    override fun onRetry() {

    }
}
