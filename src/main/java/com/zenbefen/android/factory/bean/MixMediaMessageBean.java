/*
 * Carries one chat message's id, text and sender details as strings behind plain accessors; being
 * Serializable, it can be written whole by Java object serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A message of a channel's chat room: its sender and text. */
public class MixMediaMessageBean implements Serializable {
    private String id;
    private String message;
    /**
     * Sender fields are stored exactly as given and each is null until set; nothing here ties
     * send_uid to the name or avatar.
     */
    private String send_uid;
    private String send_uname;
    private String send_uavatar;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getSend_uid() { return send_uid; }
    public void setSend_uid(String send_uid) { this.send_uid = send_uid; }
    public String getSend_uname() { return send_uname; }
    public void setSend_uname(String send_uname) { this.send_uname = send_uname; }
    public String getSend_uavatar() { return send_uavatar; }
    public void setSend_uavatar(String send_uavatar) { this.send_uavatar = send_uavatar; }
}
