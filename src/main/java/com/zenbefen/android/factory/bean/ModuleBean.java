package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A module's column (its name on a tab). */
public class ModuleBean implements Serializable {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
