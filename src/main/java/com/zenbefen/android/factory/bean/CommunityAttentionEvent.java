package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** Posted when the user follows (care) or leaves a forum. */
public class CommunityAttentionEvent implements Serializable {
    private String id;
    private boolean care;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isCare() { return care; }
    public void setCare(boolean care) { this.care = care; }
}
