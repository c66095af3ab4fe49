package com.zenbefen.android.library.rongim.bean;

import java.io.Serializable;

/** The kind of a conversation, with the IM SDK's numbers; modules register for kinds by name. */
public enum XXIMConversationType implements Serializable {
    NONE(0, "none"), PRIVATE(1, "private"), GROUP(2, "group"), CHATROOM(3, "chatroom"), SYSTEM(4, "system");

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

    /** The kind with the SDK's number; NONE for a number it does not know. */
    public static XXIMConversationType setValue(int value) {
        for (XXIMConversationType type : values()) {
            if (type.value == value) return type;
        }
        return NONE;
    }
}
