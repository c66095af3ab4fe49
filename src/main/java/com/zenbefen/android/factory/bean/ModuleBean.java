package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A module's column (its name on a tab), or a module of the apps grid (its icons, its sign or link). */
public class ModuleBean implements Serializable {
    private String name;
    private String icon;
    /** The icon of the customised grid. */
    private String icon2;
    private String module_id;
    private String outlink;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIcon2() { return icon2; }
    public void setIcon2(String icon2) { this.icon2 = icon2; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
}
