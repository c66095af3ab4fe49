/*
 * A second elder-edition home screen: a two-column grid of column names taken from a single string
 * array, where each tap opens a channel by its code. Like ElderEditionMainActivity, it exits on a
 * double back press and returns to the main page with word size 2 and the aging flag cleared.
 * Unlike that screen, it writes only the word size (4) on load and sends no home-news flag to
 * search.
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
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils

@Route(path = "/main/JYQHElderEditionMainActivity")
class JYQHElderEditionMainActivity : BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast; it starts at 0.
     */
    private var lastBackPressTime: Long = 0

    override fun isImmersive(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.btEnter.setOnClickListener { enterMainPage(it) }
        binding.ivSearchBar.setOnClickListener { openSearch(it) }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14f).toInt(), false)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
    }

    override fun createAdapter(): BaseListAdapter<*, *> {
        return ElderColumnAdapter(this)
    }

    private fun enterMainPage(v: View) {
        // Restores word size 2 and clears the aging flag before the main page appears, then
        // returns to an existing main page through CLEAR_TOP and SINGLE_TOP.
        SpUtils.putInt(this, "WORD_SIZE", 2)
        SpUtils.putBoolean(this, "KEY_AGING_VERSION", false)
        ARouter.getInstance().build("/main/main")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(this)
        finish()
    }

    private fun openSearch(view: View) {
        ARouter.getInstance().build("/main/searchActivity")
            .withString("toolType", "news")
            .navigation()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The strings in this array must equal the resources checked in onItemClick for their taps
        // to open anything.
        val list = resources.getStringArray(R.array.jyqh_older_column_name_list).toList()
        adapter.setList(list)
        // Word size 4 is written after the list is set. The aging flag is not set here; it is only
        // cleared in enterMainPage.
        SpUtils.putInt(this, "WORD_SIZE", 4)
    }

    override fun onBackPressed() {
        //点击两次退出
        val currentTime = SystemClock.uptimeMillis()
        // A second press less than 3,000 ms after the one that showed the toast releases the
        // current player and the audio manager, then finishes. For example, presses at 5,000 and
        // 7,000 ms exit.
        if (currentTime - lastBackPressTime < 3 * 1000) {
            val playManager = AudioPlayerManager.getInstance()
            val player: ListAudioPlayer? = playManager.currentPlayer as ListAudioPlayer?
            if (player != null) {
                player.release()
            }
            AudioPlayerManager.release()
            finish()
        } else {
            // A press outside the window only records its time and shows the toast, so the next
            // press is measured from this one.
            lastBackPressTime = currentTime
            ToastUtils2.show(R.string.main_string_exit)
        }
    }

    /**
     * There is nothing to reload, because the list comes from a local string array.
     */
    override fun onRetry() {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // The tapped string is compared with each resource in turn. A match opens the channel with
        // the code listed beside it, and text that matches none of them does nothing.
        val item = adapter.getItem(position)
        if (item == getString(R.string.qh_news)) {
            NewsJumpHelper.openChannel(this, "tuijian")
        } else if (item == getString(R.string.qh_live)) {
            NewsJumpHelper.openChannel(this,"zhibo")
        } else if (item == getString(R.string.qh_video)) {
            NewsJumpHelper.openChannel(this,"shipin")
        } else if (item == getString(R.string.qh_picture)) {
            NewsJumpHelper.openChannel(this,"tupian")
        } else if (item == getString(R.string.qh_media)) {
            NewsJumpHelper.openChannel(this,"dingyuehao")
        } else if (item == getString(R.string.qh_paipai)) {
            NewsJumpHelper.openChannel(this,"wmssp")
        }
    }
}
