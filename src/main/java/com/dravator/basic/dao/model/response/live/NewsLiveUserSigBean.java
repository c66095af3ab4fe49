package com.dravator.basic.dao.model.response.live;

/** The user signature of the live chat. */
public class NewsLiveUserSigBean {
}
