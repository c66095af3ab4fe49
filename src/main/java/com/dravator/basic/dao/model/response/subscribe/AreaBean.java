package com.dravator.basic.dao.model.response.subscribe;

/** An area of the area list. */
public class AreaBean {
}
