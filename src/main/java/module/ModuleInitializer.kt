package module

import android.app.Application
import com.dravator.basic.common.widget.SmartRefreshHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Sets up, at start, what the app's modules share: every pull-to-refresh list that names no
 * header of its own gets the app's header (in the theme colour MainActivity sets).
 */
object ModuleInitializer {

    fun init(application: Application) {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> SmartRefreshHeaderView(context) }
    }
}
