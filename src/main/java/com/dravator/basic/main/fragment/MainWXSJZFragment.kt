/*
 * Builds this column's title bar itself, without calling the parent setup. It inserts a weather
 * icon into the search box, binds navigation, and gives the search box a dark icon, a rounded
 * light background and grey hint text. imgWeather and searchContainer are assigned here, so they
 * are usable only after setupTitleBar has run.
 */
package com.dravator.basic.main.fragment

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import app.channel.NewsJumpHelper
import app.channel.WeatherWidgetHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.utils.AppFeatureConfig
import com.dravator.basic.main.R

@Route(path = "/main/MainWXSJZFragment")
class MainWXSJZFragment : MainFragment() {
    lateinit var imgWeather: ImageView
    lateinit var searchContainer: LinearLayout
    val themeColor: Int = AppThemeInstance.getInstance().themeColorValue

    override fun setupTitleBar() {
        val titleBar = titleBar
        imgWeather = ImageView(titleBar.context)
        searchContainer = titleBar.searchContainer
        // The icon is 34dp wide and as tall as the search box; its 14dp end padding leaves a gap
        // beside it.
        val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(34f), ViewGroup.LayoutParams.MATCH_PARENT)
        imgWeather.setPadding(0,0, SizeUtils.dp2px(14f),0)
        // The icon and the click-through URL both use AppFeatureConfig.getColumnCode(), so they point
        // to the same location code.
        WeatherWidgetHelper.loadWeatherByCity(imgWeather, AppFeatureConfig.getColumnCode())
        // Appended after the box's existing children, so the icon sits at its end.
        searchContainer.addView(imgWeather, layoutParams )
        imgWeather.setOnClickListener {
            // Builds the forecast page address from a fixed city slug and the column code, then
            // hands it to NewsJumpHelper.openUrl.
            val url  = String.format ("https://www.qweather.com/weather/%s-%s.html","shijiazhuang", AppFeatureConfig.getColumnCode());
            NewsJumpHelper.openUrl(titleBar.context, url)
        }
        titleBar.bindNavigation(appTheme, footIndex) { v, bean ->
            onNavItemClick(
                v,
                bean
            )
        }
        Glide.with(titleBar.context).asBitmap()
            .load(R.mipmap.main_icon_search).into(titleBar.searchIcon)
        titleBar.searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner30_black4)
        titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(titleBar.context, R.color.black_40))
    }
}
