package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 站点扩展服务（码页面与外部动作）；init 由 IProvider 提供
 */
interface XuanChengService : IProvider {
    /**
     * 用户同意隐私协议后初始化依赖敏感权限的部分
     */
    fun initSensitiveApi(context: Context)

    /**
     * 打开码页面
     */
    fun openCodePage(context: Context, codeType: String, userToken: String?, orderId: String)

    /**
     * 处理网页或推送传来的动作
     */
    fun handle(context: Context, data: Any?)
}
