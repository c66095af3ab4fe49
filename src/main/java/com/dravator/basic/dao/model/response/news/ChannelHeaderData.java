package com.dravator.basic.dao.model.response.news;

/** Data of a list header: a list of items or a card, by the header's type. */
public class ChannelHeaderData {
    private int headerType;
    private Object itemData;

    public int getHeaderType() {
        return headerType;
    }

    public Object getItemData() {
        return itemData;
    }

    public ChannelHeaderData(int headerType, Object itemData) {
        this.headerType = headerType;
        this.itemData = itemData;
    }
}
