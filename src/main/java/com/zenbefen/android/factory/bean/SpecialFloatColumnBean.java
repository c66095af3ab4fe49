package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A column of a special topic in its floating column picker: the name shown (key). */
public class SpecialFloatColumnBean implements Serializable {
    private String key;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
