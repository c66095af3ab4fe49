package com.zenbefen.android.factory.comp.utils;

import android.text.TextUtils;

public class RedPacketUtil {
    /**
     * 判断活动投放的跳转地址中 是否含有 红包。红包的逻辑会跟普通的逻辑不同
     * @param link
     * @return
     */
    public static boolean checkRedPacket(String link) {
        // Plain substring test, so "red-packet" anywhere in the link counts, query included.
        return !TextUtils.isEmpty(link) && link.contains("red-packet");
    }
}
