/*
 * Sends one String field, programId, set through setProgramId and null until then.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

public class RTFProgramInfoParams extends BaseParam {
    public String programId;

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
