/*
 * A name and a creation time, both kept as strings with getters only.
 */
package com.dravator.basic.dao.model.response.news;

public class CqljPolicyBean {
    private String name;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

}
