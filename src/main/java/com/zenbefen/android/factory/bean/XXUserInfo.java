/*
 * Holds an IM user's id, name, portrait and token as strings. These fields use name, portrait and
 * token where XXUserBean uses nick_name, avatar and im_token, so copying between the two classes
 * goes field by field.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A user as the IM knows it: id, name, portrait and IM token. */
public class XXUserInfo implements Serializable {
    private String id;
    private String name;
    private String portrait;
    private String token;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPortrait() { return portrait; }
    public void setPortrait(String portrait) { this.portrait = portrait; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
