/*
 * Sends one String field, vodId, which is null until setVodId runs.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

public class VodIdParams extends BaseParam {
    public String vodId;

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }
}
