package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;
import java.util.List;

/** The floating news list of the HuiZhou home page. */
public class FloatHZEvent {
    private final List<PopDataBean> bean;

    public FloatHZEvent(List<PopDataBean> bean) {
        this.bean = bean;
    }

    public List<PopDataBean> getBean() {
        return bean;
    }
}
