/*
 * Wraps a public status code and a list of ProgramBean; nothing here checks the status.
 */
package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

public class ChoiceListResult {
    public int status;
    private List<ProgramBean> list;

    public List<ProgramBean> getList() {
        return list;
    }

}
