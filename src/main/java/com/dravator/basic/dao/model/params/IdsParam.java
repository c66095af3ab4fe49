package com.dravator.basic.dao.model.params;

/** Comma separated content ids. */
public class IdsParam extends BaseParam {
    public String ids;

    public IdsParam(String ids) {
        this.ids = ids;
    }
}
