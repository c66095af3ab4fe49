/*
 * Binds each ChannelBean in the item_select_area layout, showing its name and a check icon.
 * Selected items get a bold, theme-colored name and a visible icon. Other items get the regular
 * typeface and the day/night text color.
 */
package area.select

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.news.R

import adapter.BaseListAdapter

import app.utils.ImageViewUtils

class AreaSelectAdapter : BaseListAdapter<ChannelBean, BaseViewHolder>(R.layout.item_select_area) {

    override fun convert(holder: BaseViewHolder, item: ChannelBean) {
        val tvAreaName = holder.getView<TextView>(R.id.tv_area_name)
        tvAreaName.text = item.name
        // Both branches set color and typeface because a recycled holder keeps the last item's
        // styling, so a bold theme-colored name would carry over to unselected rows.
        if (item.isSelected) {
            ImageViewUtils.setTextColor(tvAreaName, AppThemeInstance.getInstance().themeColorValue)
            tvAreaName.typeface = Typeface.DEFAULT_BOLD
        } else {
            ImageViewUtils.setTextColor(
                tvAreaName,
                ContextCompat.getColor(context, R.color.day_black_night_white)
            )
            tvAreaName.typeface = Typeface.DEFAULT
        }

        // Visibility follows isSelected, but the tint is reapplied on every bind, so the icon
        // shows the current theme color whenever it appears.
        holder.setVisible(R.id.iv_select, item.isSelected)
        holder.getView<ImageView>(R.id.iv_select)
            .setColorFilter(AppThemeInstance.getInstance().themeColorValue)
    }
}
