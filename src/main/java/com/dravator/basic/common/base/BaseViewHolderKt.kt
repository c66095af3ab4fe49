package com.dravator.basic.common.base

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The view holder of the app's BaseQuickAdapter lists (setText, getView, getViewOrNull ...).
 */
open class BaseViewHolderKt(view: View) : BaseViewHolder(view)
