/*
 * Sends one int, type, which is always present and "0" unless setType ran.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

public class LiveListParams extends BaseParam {
    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
