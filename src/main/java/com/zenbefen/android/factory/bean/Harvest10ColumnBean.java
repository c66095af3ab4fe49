/*
 * Holds one column of a subscription site as three strings with bare getters and setters; ext_type
 * is kept as text, so a reader must compare it with known kinds itself.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A column of a subscription site, with its kind (_extend/_ext_type). */
public class Harvest10ColumnBean implements Serializable {
    private String id;
    private String name;
    private String ext_type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getExt_type() { return ext_type; }
    public void setExt_type(String ext_type) { this.ext_type = ext_type; }
}
