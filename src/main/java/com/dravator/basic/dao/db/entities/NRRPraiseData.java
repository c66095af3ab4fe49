package com.dravator.basic.dao.db.entities;

/**
 * A praised NRR card: its content id, the user (empty when praised without login) and the time.
 */
public class NRRPraiseData {

    private String id;
    private String userId;
    private long time;

    public NRRPraiseData(String id) {
        this.id = id;
        this.time = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
