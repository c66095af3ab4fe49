package pager

import com.dravator.basic.core.R
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean
import loop.LoopPagerAdapter

/** The pages of a style card's activities: each activity's cover; the holder opens its url. */
class StyleCardActivityAdapter(data: List<StyleCardActivityBean>) : LoopPagerAdapter<StyleCardActivityBean>(data) {

    override fun getPageLayout(): Int = R.layout.item_carousel_activity_page

    override fun bindPage(holder: XYBaseViewHolder, item: StyleCardActivityBean, realPosition: Int) {
        holder.setImgView(R.id.iv_cover, item.activityCover, R.drawable.vc_default_image_3_1)
    }
}
