package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;

/** The pop advert of the home page; null to use the stored one. */
public class PopEvent {
    private final PopDataBean bean;

    public PopEvent(PopDataBean bean) {
        this.bean = bean;
    }

    public PopDataBean getBean() {
        return bean;
    }
}
