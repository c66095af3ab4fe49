/*
 * Ties a watched room's ids and audience count to its anchor, which is given as an XXUserInfo
 * rather than an XXUserBean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A live room being watched: its ids, its audience count and its anchor. */
public class XXRoomInfo implements Serializable {
    private String roomId;
    private String groupId;
    /**
     * groupNumber holds the audience count as text, so showing it needs no parse, but arithmetic
     * on it does.
     */
    private String groupNumber;
    private XXUserInfo userInfo;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupNumber() { return groupNumber; }
    public void setGroupNumber(String groupNumber) { this.groupNumber = groupNumber; }
    public XXUserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(XXUserInfo userInfo) { this.userInfo = userInfo; }
}
