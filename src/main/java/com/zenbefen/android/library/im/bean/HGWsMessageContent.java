/*
 * Base of the room message kinds, holding the type that HGIMEngine.decode uses to pick the
 * subclass.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/** What a room's message carries: its kind and its sender. */
public class HGWsMessageContent implements Serializable {
    /**
     * Protected so subclasses such as HGWsGiftMessage set their kind in their constructors; it
     * stays UNKNOWN otherwise.
     */
    protected HGWsMessageType type = HGWsMessageType.UNKNOWN;
    private HGWsUserInfo userInfo;

    public HGWsMessageType getType() { return type; }
    public void setType(HGWsMessageType type) { this.type = type; }
    public HGWsUserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(HGWsUserInfo userInfo) { this.userInfo = userInfo; }
}
