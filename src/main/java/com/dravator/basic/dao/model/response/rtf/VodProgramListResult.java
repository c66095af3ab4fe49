/*
 * Wraps a page of VodProgramBean with a noMoreData flag, which is false when unset; isSuccess is
 * true only for status 200.
 */
package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

public class VodProgramListResult {
    public int status;
    private boolean noMoreData;
    private List<VodProgramBean> list;

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public List<VodProgramBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
