package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 一键登录Service
 */
interface OneLoginService : IProvider {
    /**
     * 一键登录：成功时回调登录token；失败时token为null并带原因，调用方转用其他登录方式
     */
    fun oneLogin(activity: Activity, callback: (token: String?, msg: String) -> Unit)
}
