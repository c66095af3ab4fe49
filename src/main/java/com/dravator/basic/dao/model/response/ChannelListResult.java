/*
 * Wraps a list of ChannelBean with the container's id, alias and isShowSub flag; setList lets code
 * replace the parsed list, and getList returns null when the JSON has no list.
 */
package com.dravator.basic.dao.model.response;

import java.util.List;

/** The channels of a column or a parent channel. */
public class ChannelListResult {
    private String id;
    private String alias;
    private int isShowSub;
    private List<ChannelBean> list;

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public int getIsShowSub() {
        return isShowSub;
    }

    public List<ChannelBean> getList() {
        return list;
    }

    public void setList(List<ChannelBean> list) {
        this.list = list;
    }

}
