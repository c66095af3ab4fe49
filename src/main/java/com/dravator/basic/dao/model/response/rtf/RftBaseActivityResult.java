package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

/** A channel's activities (votes, draws ...), each opening its page. */
public class RftBaseActivityResult {
    private List<RftActivityListResult> list;

    public List<RftActivityListResult> getList() {
        return list;
    }

}
