package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** The live api's currency: its name and icon. */
public class XXGlobalScoreBean implements Serializable {
    private String name;
    private String icon;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
