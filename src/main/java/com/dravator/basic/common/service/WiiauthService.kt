package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 人脸识别Service
 */
interface WiiauthService : IProvider {
    /**
     * 初始化人脸检测
     */
    fun initWiiauth(context: Context)

    /**
     * 姓名和身份证号验证
     */
    fun authenticate(
        context: Context,
        name: String,
        idNumber: String,
        callback: (Boolean) -> Unit
    )
}
