/*
 * Shared constants for the chat layer: keys for fields in a message payload, the event names, a
 * default count, the action string for the kicked-offline broadcast, and two fixed texts for a
 * host pausing or resuming.
 */
package com.zenbefen.android.library.rongim;

public class IMConstant {

    public static final int IM_MESSAGE_DEFAULT_COUNT = 20; // 默认消息条数

    public static final String IM_KEY_EVENT = "event"; // 消息类型，如礼物、点赞等
    public static final String IM_KEY_MESSAGE = "message"; // 消息体，内容
    public static final String IM_KEY_GIFT_ID = "gift_id"; // 礼物ID
    public static final String IM_KEY_AMOUNT = "amount"; // 数量
    public static final String IM_KEY_COMBNUM = "comb_num"; // 连击数量
    public static final String IM_KEY_ISCOMB = "is_comb"; // 是否连击


    /**
     * Every IM_EVENT_ value except text equals the name of a XXIMMessageNotifyType constant, so
     * XXIMMessageNotifyType.setValue(String) maps it, while "text" maps to NONE.
     */
    public static final String IM_EVENT_TEXT = "text"; // 聊天消息
    public static final String IM_EVENT_ROOM_PRESENT = "room_present"; // 礼物消息
    public static final String IM_EVENT_ENTER_ROOM = "enter_room"; // 进入消息
    public static final String IM_EVENT_LEAVE_ROOM = "leave_room"; // 离开消息
    public static final String IM_EVENT_CLOSE_ROOM = "close_room"; // 关闭消息
    public static final String IM_EVENT_ROOM_FOLLOW = "room_follow"; // 关注消息
    public static final String IM_EVENT_LIKE = "like"; // 点赞消息
    public static final String IM_EVENT_HOST_PAUSE = "host_pause"; // 主播暂停
    public static final String IM_EVENT_HOST_RESUME = "host_resume"; // 主播回来
    public static final String IM_EVENT_SCENE_EFFECT = "scene_effect"; // 特效消息

    /**
     * The sender and every receiver of this broadcast must use the same action string, so changing
     * it here alone stops delivery.
     */
    public static final String ACTION_BROADCAST_USER_KICKED = "com.zbsq.core.user.kicked.offline.by.other.client"; // 被踢掉的广播接收Action
    public static final String IM_MESSAGE_HOST_PAUSE = "主播暂时离开"; // 暂停
    public static final String IM_MESSAGE_HOST_RESUME = "主播回来了"; // 恢复
}
