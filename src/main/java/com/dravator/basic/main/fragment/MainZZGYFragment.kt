/*
 * Reuses the parent title bar, then turns the search hint and icon white and adds a row of two
 * icons ahead of the left icon in the tool container. Each icon opens an rft channel: broadcast
 * passes rftType 4 and television passes 3. openRftChannel builds a fresh ChannelBean for each tap
 * and hands it to NewsJumpHelper.
 */
package com.dravator.basic.main.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.utils.ImageLoadUtils
import com.dravator.basic.main.R

import app.channel.NewsJumpHelper

import app.utils.ImageViewUtils

@Route(path = "/main/MainZZGYFragment")
class MainZZGYFragment : MainFragment() {

    override fun setupTitleBar() {
        // The parent setup runs first, so the overrides below replace its search styling rather
        // than being overwritten by it.
        super.setupTitleBar()
        titleBar.searchIcon.setImageResource(R.mipmap.main_icon_search_white)
        titleBar.searchNavTopMiddle.setText("请输入搜索内容")
        ImageViewUtils.setTextColor(
            titleBar.searchNavTopMiddle,
            resources.getColor(R.color.white_p60)
        )
        // Made visible because the icon row is added into this container.
        titleBar.toolContainer.setVisibility(View.VISIBLE)
        addIconsToTitleBar()
    }

    // Row of broadcast and television icons; the left view is placed after it
    fun addIconsToTitleBar() {
        val container = LinearLayout(hostContext)
        // The header is a row: the icon row goes in just before the left view, which follows it
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(R.dimen.dimen30)
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        container.orientation = LinearLayout.HORIZONTAL
        val imgBroadcast = androidx.appcompat.widget.AppCompatImageView(hostContext)
        container.addView(imgBroadcast)
        // This one params object is set on both icons, so each gets wrap-content width, full
        // height and a dimen16 end margin.
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            marginEnd = resources.getDimensionPixelSize(R.dimen.dimen16)
        }
        imgBroadcast.layoutParams = lp
        imgBroadcast.scaleType = ImageView.ScaleType.FIT_CENTER
        // The minimum width keeps each icon at least dimen30 wide even before its image loads.
        imgBroadcast.minimumWidth = resources.getDimensionPixelSize(R.dimen.dimen30)
        ImageLoadUtils.loadIcon(imgBroadcast, "icon_zzgy_home_broadcast.png")
        imgBroadcast.setOnClickListener {
            openRftChannel(4)
        }

        val imTelevision = androidx.appcompat.widget.AppCompatImageView(hostContext)
        container.addView(imTelevision)
        imTelevision.layoutParams = lp
        imTelevision.scaleType = ImageView.ScaleType.FIT_CENTER
        imTelevision.minimumWidth = resources.getDimensionPixelSize(R.dimen.dimen30)
        ImageLoadUtils.loadIcon(imTelevision, "icon_zzgy_home_television.png")
        imTelevision.setOnClickListener {
            openRftChannel(3)
        }

        // indexOfChild returns -1 when the left icon is not in the container, and maxOf turns that
        // into 0, which puts the row first. For example, with the left icon at index 2, the row is
        // inserted at 2 and the left icon moves to 3.
        titleBar.toolContainer.addView(container, maxOf(0, titleBar.toolContainer.indexOfChild(titleBar.leftIcon)))
    }

    fun openRftChannel(rftType: Int) {
        val channelBean = ChannelBean()
        // channelType 1 and sourceType "rft" are fixed; only rftType differs between the two
        // icons.
        channelBean.channelType = 1
        channelBean.sourceType = "rft"
        channelBean.rftType = rftType
        NewsJumpHelper.openChannel(hostContext, channelBean)
    }
}
