package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Tts service
 */
interface TtsService : IProvider {
    /**
     * 开始朗读文字
     *@param text 需要朗读的文字
     *@param clearExisting 是否清空现有任务
     *@param callbackStart 开始播放的回调
     *@param callbackProgress 回调处理的文字进度的回调
     *@param callbackPause 播放暂停时调用的回调
     *@param callbackResume 播放恢复时调用的回调
     *@param callbackError 播放出错时调用的错误回调
     *@param callbackResult 播放结束时的回调
     */
    fun speak(
        text: String,
        clearExisting: Boolean,
        callbackStart: (() -> Unit)?,
        callbackProgress: ((Int, Int, Int, String) -> Unit)?,
        callbackPause: (() -> Unit)?,
        callbackResume: (() -> Unit)?,
        callbackError: ((Int, Int, Int) -> Unit)?,
        callbackResult: (String) -> Unit
    )

    /**
     * 设置播放速度
     * @param rate 播放速度
     */
    fun setSpeechRate(rate: Int)

    /**
     * 暂停播放的文字
     */
    fun pauseSpeak()

    /**
     * 恢复播放的文字
     */
    fun resumeSpeak()

    /**
     * 停止播放的文字
     */
    fun stopSpeak()

    /**
     * 释放TTS资源
     */
    fun releaseTts()

    /**
     * 获取TTS播放器
     */
    fun getPlayer(): TtsPlayer

    /**
     * 获取当前播放状态
     */
    fun getState(): Int
}
