/*
 * Content kinds with codes 0 to 4 and names; setValue(int) scans values() and falls back to TEXT,
 * so an unknown code such as 9 is treated as text rather than UNKNOW.
 */
package com.zenbefen.android.library.rongim.bean;

import java.io.Serializable;

public enum XXIMMessageType implements Serializable {

    TEXT(0, "text"),
    GIFT(1, "gift"),
    IMAGE(2, "image"),
    NOTIFY(3, "notify"),
    UNKNOW(4, "unknow");

    private int value = 0;
    private String name = "";

    XXIMMessageType(int value, String name) {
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
    public static XXIMMessageType setValue(int value) {
        for (XXIMMessageType p : XXIMMessageType.values()) {
            if (value == p.getValue()) {
                return p;
            }
        }
        return XXIMMessageType.TEXT;
    }

}
