package com.dravator.basic.dao.model.others;

/** An organisation of a list. */
public class OrganBean {
    public String name;

    public String getName() {
        return name;
    }
}
