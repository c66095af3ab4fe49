package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A group of the apps grid: its name and its modules. */
public class LifeModuleBean implements Serializable {
    private String name;
    private ArrayList<ModuleBean> modules;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<ModuleBean> getModules() { return modules; }
    public void setModules(ArrayList<ModuleBean> modules) { this.modules = modules; }
}
