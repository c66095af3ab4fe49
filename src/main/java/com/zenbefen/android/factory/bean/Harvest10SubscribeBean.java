/*
 * Holds one subscription site with plain getters and setters and no checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A subscription site of the harvest module: its subscribers and whether the user subscribed ("1"). */
public class Harvest10SubscribeBean implements Serializable {
    private String siteId;
    private String name;
    /**
     * num counts subscribers as an int, 0 until set, while isSubscribe is a string flag, so a
     * "1".equals test reads null or any other text as not subscribed.
     */
    private int num;
    private String isSubscribe;
    private Harvest10IndexPic indexpic;

    public String getSiteId() { return siteId; }
    public void setSiteId(String siteId) { this.siteId = siteId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getIsSubscribe() { return isSubscribe; }
    public void setIsSubscribe(String isSubscribe) { this.isSubscribe = isSubscribe; }
    public Harvest10IndexPic getIndexpic() { return indexpic; }
    public void setIndexpic(Harvest10IndexPic indexpic) { this.indexpic = indexpic; }
}
