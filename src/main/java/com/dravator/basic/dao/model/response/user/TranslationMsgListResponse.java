/*
 * Wraps an untyped list with a status and a message; isSuccess holds only when status is 200.
 */
package com.dravator.basic.dao.model.response.user;

import java.util.List;

public class TranslationMsgListResponse {
    public int status;
    public String msg;
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
