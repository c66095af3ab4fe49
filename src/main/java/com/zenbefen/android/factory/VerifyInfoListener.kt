package com.zenbefen.android.factory

import android.content.Context
import android.os.Bundle

import com.zenbefen.android.factory.bean.AnchorShowAuthenticationInfo

/**
 * The anchor-show page (in no file) as its authentication clicks read it: its context, its sign and
 * the extras that open an authentication's profile.
 */
internal interface AnchorShowPage {
    val mContext: Context
    val sign: String?

    /** The profile page's extras: the authentication itself. */
    fun generateBundle(info: AnchorShowAuthenticationInfo): Bundle =
        Bundle().apply { putSerializable("authentication", info) }
}

/** Hands the anchor-show page to the clicks on its authentication info. */
internal class VerifyInfoListener(val activity: AnchorShowPage)
