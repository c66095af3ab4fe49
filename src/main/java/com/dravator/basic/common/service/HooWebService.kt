package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 自定义web service
 */
interface HooWebService : IProvider {
    /**
     * 跳转WebViewActivity
     */
    fun openWebPage(context: Context, webUrl: String)
}
