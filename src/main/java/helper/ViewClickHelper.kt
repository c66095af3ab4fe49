package helper

import android.view.View
import com.dravator.basic.common.utils.ClickUtils

/** Click listeners that drop a second tap within ClickUtils' window. */
object ViewClickHelper {

    @JvmStatic
    fun setSafeClick(view: View?, onClick: (View) -> Unit) {
        view?.setOnClickListener { v ->
            if (!ClickUtils.isFastDoubleClick()) {
                onClick(v)
            }
        }
    }
}
