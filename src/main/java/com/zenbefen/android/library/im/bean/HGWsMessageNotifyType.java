/*
 * Names the notices of a live room and maps each name that arrives in a message back to its
 * constant, with NONE standing for anything it does not recognise.
 */
package com.zenbefen.android.library.im.bean;

/** The notices of a live room, by the names that travel in the messages. */
public enum HGWsMessageNotifyType {
    NONE("none"),
    ENTER_ROOM("enter_room"),
    LEAVE_ROOM("leave_room"),
    CLOSE_ROOM("close_room"),
    ROOM_PRESENT("room_present"),
    ROOM_FOLLOW("room_follow"),
    LIKE("like"),
    HOST_PAUSE("host_pause"),
    HOST_RESUME("host_resume"),
    FORCE_CLOSE("force_close"),
    SCENE_EFFECT("scene_effect"),
    SEND_GIFT("send_gift"),
    LIVE_CLOSE("live_close"),
    PUBLISH_NOTICE("publish_notice");

    private final String name;

    HGWsMessageNotifyType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares against every constant's name exactly and case-sensitively, so an unknown or null
     * name, such as "Like", returns NONE and never null.
     */
    public static HGWsMessageNotifyType setValue(String name) {
        for (HGWsMessageNotifyType type : values()) {
            if (type.name.equals(name)) return type;
        }
        return NONE;
    }
}
