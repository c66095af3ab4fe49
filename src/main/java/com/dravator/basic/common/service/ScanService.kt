package com.dravator.basic.common.service

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 扫码Service
 */
interface ScanService : IProvider {

    /**
     * 打开扫码页面
     */
    fun scanQrCode(
        activity: Activity,
        callback: (String) -> Unit
    )

    /**
     * 二维码生成
     */
    fun createQrCode(
        context: Context,
        text: String,
        height: Int,
        width: Int,
        logo: Bitmap?
    ): Bitmap

    /**
     * 二维码解析
     */
    fun decodeQrCode(
        context: Context,
        bitmap: Bitmap
    ): String
}
