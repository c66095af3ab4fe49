/*
 * Wraps a public status code and the list of RTFLiveBean channels.
 */
package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

public class LiveListResult {
    public int status;
    private List<RTFLiveBean> list;

    public List<RTFLiveBean> getList() {
        return list;
    }

}
