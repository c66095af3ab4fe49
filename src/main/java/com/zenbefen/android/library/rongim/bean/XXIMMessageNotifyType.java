/*
 * Room notification kinds, each with a numeric code and a name string. The two static setValue
 * lookups scan values() in order, one by code and one by name, and both fall back to NONE when
 * nothing matches, so they never return null.
 */
package com.zenbefen.android.library.rongim.bean;

import android.text.TextUtils;

import java.io.Serializable;

public enum XXIMMessageNotifyType implements Serializable {

    /**
     * NONE's own code -1 and name "none" also resolve to NONE by a direct match.
     */
    NONE(-1, "none"), // 默认值
    ENTER_ROOM(0, "enter_room"), // 进入消息
    LEAVE_ROOM(1, "leave_room"), // 离开消息
    CLOSE_ROOM(2, "close_room"), // 关闭消息
    ROOM_PRESENT(3, "room_present"), // 礼物消息
    SET_ROOM_ADMIN(4, "set_room_admin"), // 设置管理员消息
    ROOM_FOLLOW(5, "room_follow"), // 关注消息
    SHARE(6, "share"), // 分享消息
    LIKE(7, "like"), // 点赞消息
    HOST_PAUSE(8, "host_pause"), // 暂时离开消息
    HOST_RESUME(9, "host_resume"), // 恢复消息
    FORCE_CLOSE(10, "force_close"), // 强行关闭
    SCENE_EFFECT(11, "scene_effect"); // 场景特效消息

    private int value = -1;
    private String name = "";

    XXIMMessageNotifyType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    // 根据value获取枚举
    public static XXIMMessageNotifyType setValue(int value) {
        for (XXIMMessageNotifyType p : XXIMMessageNotifyType.values()) {
            if (value == p.getValue()) {
                return p;
            }
        }
        return XXIMMessageNotifyType.NONE;
    }

    /**
     * Matching is exact and case-sensitive: "like" gives LIKE, while "Like" or null give NONE.
     */
    public static XXIMMessageNotifyType setValue(String name) {
        for (XXIMMessageNotifyType p : XXIMMessageNotifyType.values()) {
            if (TextUtils.equals(name, p.getName())) {
                return p;
            }
        }
        return XXIMMessageNotifyType.NONE;
    }
}
