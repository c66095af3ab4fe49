package com.zenbefen.android.factory.comp.utils;

/** Red packets among the activity puts. */
public class RedPacketUtil {
    /** Whether the put's link is a red packet's (its page is red-packet, with the activity_id). */
    public static boolean checkRedPacket(String link) {
        return link != null && link.contains("red-packet");
    }
}
