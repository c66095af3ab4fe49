/*
 * Mutable event built with the no-argument constructor and filled in through setters; until they
 * run, id is null and praiseCount and praiseState are 0.
 */
package com.dravator.basic.dao.model.events;

/** The praise state of an article changed. */
public class StateEvent {
    private String id;
    private int praiseCount;
    private int praiseState;

    public StateEvent() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }
}
