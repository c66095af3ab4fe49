/*
 * Holds one service entry: a name, an icon and a url, each with a getter and a setter. type has a
 * setter but no getter, so it can be set through this class but not read back through it.
 */
package com.dravator.basic.dao.model.response.user;

/** A service of the service page. */
public class ServiceBean {
    private String servicename;
    private String icon;
    private String url;
    private int type;

    public String getServicename() {
        return servicename;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

}
