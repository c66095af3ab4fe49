/*
 * Holds the read, praise and collect counts and the praise and collected flags of one item. Each
 * count has a setter, so it can be adjusted locally, for example praiseCount going from 10 to 11.
 * The two flags have only getters, so a count changed here never changes a flag with it.
 */
package com.dravator.basic.dao.model.response.news;

/** Counts and states of a news item. */
public class NewsPropertiesBean {
    private int readCount;
    private int praiseCount;
    private int collectCount;
    private boolean praise;
    private boolean collected;

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public boolean isCollected() {
        return collected;
    }

}
