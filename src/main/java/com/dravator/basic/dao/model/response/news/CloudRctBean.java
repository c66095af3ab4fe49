package com.dravator.basic.dao.model.response.news;

/** An item of a cloud recommendation card, shown by its adapter. */
public class CloudRctBean {
}
