/*
 * Hosts a FlyCardFragment in a full-screen container and reports to PageStateManager whether this
 * page is active, keyed by a channel name. The fragment receives the launching intent's extras
 * unchanged, and onCreate reads the "channel" parcelable from those same extras. onResume and
 * onPause then mark that key active and inactive.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.TextUtils
import app.channel.PageStateManager
import app.channel.StatusBarUtils
import app.fragment.FlyCardFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding

@Route(path = "/main/FlyCardActivity")
class FlyCardActivity : BaseViewBindingActivity<XinhuaActivityFragmentContainerBinding>() {

    private var channelBean: ChannelBean? = null

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * Key used when no channel was passed, or when the channel's name is empty.
     */
    val defaultName = "飞卡阅读"

    override fun initWidget() {
        super.initWidget()
        StatusBarUtils.setTransparent(this)
        val fragment = FlyCardFragment()
        fragment.arguments = intent.extras
        replaceFragment(R.id.fl_content, fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        channelBean = bundle?.getParcelable("channel")
    }

    override fun onPause() {
        super.onPause()
        // A missing or empty name falls back to defaultName the same way in both callbacks, so
        // each active flag set on resume is cleared under the same key on pause.
        if (TextUtils.isEmpty(channelBean?.name )) {
            PageStateManager.getInstance().setActive(defaultName, false)
        } else {
            PageStateManager.getInstance().setActive(channelBean!!.name, false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(channelBean?.name )) {
            PageStateManager.getInstance().setActive(defaultName, true)
        } else {
            PageStateManager.getInstance().setActive(channelBean!!.name, true)
        }
    }
}
