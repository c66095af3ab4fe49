package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Stt service
 */
interface SttService : IProvider {
    /**
     * 开始语音转文字
     */
    fun startRecognition(context: Context, callback: (String) -> Unit)

    /**
     * 停止语音转文字
     */
    fun stopRecognition()

    /**
     * 取消语音转文字
     */
    fun cancelRecognition()
}
