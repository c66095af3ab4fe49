package pager

import app.adapter.NewsCardAdapter
import app.channel.NewsJumpHelper
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.dao.model.response.news.NewsItemBean
import loop.LoopPagerAdapter

/**
 * The pages of a topic or style card carousel: each item's picture under its title; a tap opens
 * the item. PLAY and PAUSE payloads start and stop the page's scrolling title.
 */
open class TopicCarouselAdapter(data: List<NewsItemBean>) : LoopPagerAdapter<NewsItemBean>(data) {

    override fun getPageLayout(): Int = R.layout.item_carousel_topic_page

    override fun bindPage(holder: XYBaseViewHolder, item: NewsItemBean, realPosition: Int) {
        holder.setImgView(R.id.iv_news_pic, item.getCarouselImgUrl(), R.drawable.vc_default_image_16_9)
        holder.setText(R.id.tv_news_title, item.getTitle(true))
        holder.itemView.setOnClickListener { NewsJumpHelper.openNews(it.context, item) }
    }

    override fun bindPagePayloads(holder: XYBaseViewHolder, item: NewsItemBean, realPosition: Int, payloads: List<Any>) {
        val title = holder.getView<Marquee3TextView>(R.id.tv_news_title)
        when (payloads.last()) {
            NewsCardAdapter.PAYLOAD_PLAY -> title.startScroll()
            NewsCardAdapter.PAYLOAD_PAUSE -> title.stopScroll()
        }
    }
}
