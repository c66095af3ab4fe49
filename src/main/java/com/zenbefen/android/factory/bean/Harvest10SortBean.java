/*
 * Holds a category of subscription sites with its order; it can be filled through setters or all
 * at once by the five-argument constructor.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A category of subscription sites (or an area), with its icon. */
public class Harvest10SortBean implements Serializable {
    private int id;
    private String name;
    private String brief;
    private Harvest10IndexPic indexpic;
    private int orderId;

    /**
     * The empty constructor leaves id and orderId at 0 and name, brief and indexpic null until
     * their setters run.
     */
    public Harvest10SortBean() {
    }

    /**
     * Sets all five fields in one call; the values are stored as given, with no checks.
     */
    public Harvest10SortBean(int id, String name, String brief, Harvest10IndexPic indexpic, int orderId) {
        this.id = id;
        this.name = name;
        this.brief = brief;
        this.indexpic = indexpic;
        this.orderId = orderId;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public Harvest10IndexPic getIndexpic() { return indexpic; }
    public void setIndexpic(Harvest10IndexPic indexpic) { this.indexpic = indexpic; }
    public int getOrderId() { return orderId; }
    public void setOrderId(int orderId) { this.orderId = orderId; }
}
