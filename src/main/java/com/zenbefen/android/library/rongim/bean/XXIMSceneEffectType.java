/*
 * Scene effect kinds with numeric codes and names, laid out like XXIMMessageNotifyType. Both
 * setValue lookups scan values() in order and return NONE on no match; for example, setValue(7) or
 * setValue("rain") gives NONE.
 */
package com.zenbefen.android.library.rongim.bean;

import android.text.TextUtils;

import java.io.Serializable;

public enum XXIMSceneEffectType implements Serializable {

    NONE(-1, "none"), // 默认值
    HANDSHAKE(0, "handshake"), // 握手
    LAUGH(1, "laugh"), // 大笑
    BIRD(2, "bird"), // 鸟
    HEART(3, "heart"); // 爱心

    private int value = -1;
    private String name = "";

    XXIMSceneEffectType(int value, String name) {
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
    public static XXIMSceneEffectType setValue(int value) {
        for (XXIMSceneEffectType p : XXIMSceneEffectType.values()) {
            if (value == p.getValue()) {
                return p;
            }
        }
        return XXIMSceneEffectType.NONE;
    }

    /**
     * Exact, case-sensitive comparison; a null name matches nothing and yields NONE.
     */
    public static XXIMSceneEffectType setValue(String name) {
        for (XXIMSceneEffectType p : XXIMSceneEffectType.values()) {
            if (TextUtils.equals(name, p.getName())) {
                return p;
            }
        }
        return XXIMSceneEffectType.NONE;
    }
}
