package com.zenbefen.android.library.im.bean;

/** The scene effects an anchor can play in the room, by the names that travel in the messages. */
public enum HGWsSceneEffectType {
    HANDSHAKE("handshake"), LAUGH("laugh"), BIRD("bird"), HEART("heart");

    private final String name;

    HGWsSceneEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
