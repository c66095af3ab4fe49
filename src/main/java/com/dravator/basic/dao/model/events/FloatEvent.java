package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;

/** The floating news of the home page; null to use the stored one. */
public class FloatEvent {
    private final PopDataBean bean;

    public FloatEvent(PopDataBean bean) {
        this.bean = bean;
    }

    public PopDataBean getBean() {
        return bean;
    }
}
