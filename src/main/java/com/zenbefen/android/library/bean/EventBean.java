package com.zenbefen.android.library.bean;

/** An event between the factory's pages: the module's sign, the action and what it carries. */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
