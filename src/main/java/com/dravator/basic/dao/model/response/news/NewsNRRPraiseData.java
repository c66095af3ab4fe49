/*
 * Holds a response status and an attend flag; isSuccess is true only when status equals 200, so
 * the default 0 counts as failure.
 */
package com.dravator.basic.dao.model.response.news;

public class NewsNRRPraiseData {
    public int status;
    private int isAttend;

    public int getIsAttend() {
        return isAttend;
    }

    public void setIsAttend(int isAttend) {
        this.isAttend = isAttend;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
