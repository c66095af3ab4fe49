package com.zenbefen.android.library.rongim.bean;

import java.io.Serializable;

/** The kinds of IM conversation, by the IM library's numbers; modules register by the name. */
public enum XXIMConversationType implements Serializable {

    NONE(0, "none"),
    PRIVATE(1, "private"),
    GROUP(2, "group"),
    CHATROOM(3, "chatroom"),
    SYSTEM(4, "system");

    private final int value;
    private final String name;

    XXIMConversationType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static XXIMConversationType setValue(int value) {
        for (XXIMConversationType p : XXIMConversationType.values()) {
            if (value == p.getValue()) {
                return p;
            }
        }
        return XXIMConversationType.NONE;
    }
}
