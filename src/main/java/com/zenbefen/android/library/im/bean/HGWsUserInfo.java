/*
 * Identifies the sender of a room message by id, name and portrait; being Serializable, it can
 * travel in a Bundle or an Intent extra.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/** The sender of a room's message. */
public class HGWsUserInfo implements Serializable {
    private String userId;
    private String name;
    private String portrait;

    public HGWsUserInfo() {
    }

    /**
     * Stores the three values as given; none is checked, so any of them may be null.
     */
    public HGWsUserInfo(String userId, String name, String portrait) {
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPortrait() { return portrait; }
    public void setPortrait(String portrait) { this.portrait = portrait; }
}
