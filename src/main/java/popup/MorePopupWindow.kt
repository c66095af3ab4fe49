package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

/** The title bar's "more" menu, dropped under its button; its entries go into [content]. */
class MorePopupWindow(val context: Context) : PopupWindow(context) {

    val content = LinearLayout(context)

    init {
        content.orientation = LinearLayout.VERTICAL
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
    }

    fun setBackgroundColor(color: Int) {
        setBackgroundDrawable(ColorDrawable(color))
    }
}
