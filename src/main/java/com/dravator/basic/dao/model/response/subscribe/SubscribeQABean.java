/*
 * Holds a piece of content and its creation time, both strings, read through getters.
 */
package com.dravator.basic.dao.model.response.subscribe;

public class SubscribeQABean {
    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

}
