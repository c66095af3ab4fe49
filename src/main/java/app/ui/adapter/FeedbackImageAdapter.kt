/*
 * Shows each feedback attachment's image. Glide loads item.path into iv_img, and then
 * ImageLoader.resizeByRatio gets the same view with the arguments 3, "1:1" and 32f.
 */
package app.ui.adapter

import android.widget.ImageView
import app.channel.ImageLoader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.feedback.FeedbackAttachBean
import com.dravator.basic.me.R

class FeedbackImageAdapter :
    BaseQuickAdapter<FeedbackAttachBean, BaseViewHolderKt>(R.layout.item_feedback_image_list) {
    override fun convert(holder: BaseViewHolderKt, item: FeedbackAttachBean) {
        val imageView = holder.getView<ImageView>(R.id.iv_img)
        Glide.with(context).load(item.path)
            .into(imageView)
        ImageLoader.getInstance()
            .resizeByRatio(context, imageView, 3, "1:1", 32f)
    }
}
