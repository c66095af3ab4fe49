/*
 * Request params with one field, sent under the key "rankModilarConfigId" exactly as the
 * constructor received it.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

public class DailyLivingParams extends BaseParam {
    public String rankModilarConfigId;

    public DailyLivingParams(String rankModilarConfigId) {
        this.rankModilarConfigId = rankModilarConfigId;
    }
}
