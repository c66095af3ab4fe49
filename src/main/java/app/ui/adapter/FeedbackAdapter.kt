/*
 * Binds feedback entries into item_feedback_list rows. Each row shows the entry's content, its
 * creation time and a reply status whose text and color depend on replyStatus.
 */
package app.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.feedback.FeedbackBean
import com.dravator.basic.me.R

class FeedbackAdapter :
    BaseQuickAdapter<FeedbackBean, BaseViewHolderKt>(R.layout.item_feedback_list) {
    companion object {
        const val NOT_REPLIED = 0
        const val HAVE_REPLIED = 1
    }

    override fun convert(holder: BaseViewHolderKt, item: FeedbackBean) {
        holder.setText(R.id.tv_title, item.content)
        holder.setText(R.id.tv_time, item.createtime)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        // Only 0 and 1 have branches. Any other replyStatus leaves tv_status untouched, so a
        // recycled row keeps the text and color of whatever item it showed before.
        when(item.replyStatus){
            NOT_REPLIED -> {
                tvStatus.text = context.getString(R.string.me_not_reply)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FF5600))

            }
            HAVE_REPLIED -> {
                tvStatus.text = context.getString(R.string.me_reply)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_003CA0))
            }
        }
    }
}
