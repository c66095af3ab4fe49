package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/** Weather of a place: a column code or a city name. */
public class HFWeatherParam extends BaseParam {
    public String location;

    public HFWeatherParam(String location) {
        this.location = location;
    }
}
