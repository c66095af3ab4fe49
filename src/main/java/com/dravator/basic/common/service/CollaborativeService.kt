package com.dravator.basic.common.service

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 协同办公（视频会议）Service
 */
interface CollaborativeService : IProvider {
    /**
     * 进入协同模式
     */
    fun startMode(mode: Int)

    /**
     * 按推送消息打开会议通话
     */
    fun openCall(activity: Activity, pushMessage: String)

    /**
     * 加入会议
     */
    fun joinMeeting(context: Context, meetingId: String)
}
