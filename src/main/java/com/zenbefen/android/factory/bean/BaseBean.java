package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A row of a module's list; the item views take any of its kinds. */
public class BaseBean implements Serializable {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
