/*
 * Sends one field, jsonUrl; until setJsonUrl runs, getMapNotNull leaves it out.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

public class PopNewsParams extends BaseParam {
    public String jsonUrl;

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }
}
