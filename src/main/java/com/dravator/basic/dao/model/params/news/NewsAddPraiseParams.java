/*
 * Sends id and type; type is an int, so it is always present, as "0" by default.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class NewsAddPraiseParams extends BaseParam {
    public String id;
    public int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
