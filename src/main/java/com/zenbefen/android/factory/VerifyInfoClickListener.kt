/*
 * Opens the "ModAnchorShowStyle1AuthenticationProfile" detail screen on click, using the outer
 * activity's context and sign plus a bundle that activity builds from info.
 */
package com.zenbefen.android.factory

import android.view.View

import com.zenbefen.android.factory.bean.AnchorShowAuthenticationInfo
import com.zenbefen.android.factory.util.Go2Util

/**
 * 点击认证信息
 */
internal class VerifyInfoClickListener(
    private val info: AnchorShowAuthenticationInfo,
    private val outer: VerifyInfoListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Go2Util.startDetailActivity(
            outer.activity.mContext,
            outer.activity.sign,
            "ModAnchorShowStyle1AuthenticationProfile", null,
            outer.activity.generateBundle(info)
        )
    }

}
