/*
 * Paged programme query. pageNum, pageSize and type are ints and always sent, as "0" when unset,
 * while getMapNotNull leaves out programId if it was never set.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

public class VodProgramListParams extends BaseParam {
    public int pageNum;
    public int pageSize;
    public String programId;
    public int type;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
