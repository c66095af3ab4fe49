/*
 * Immutable pair of an item id and an int praise state; values other than 0 and 1 pass through
 * unchecked.
 */
package com.dravator.basic.dao.model.events;

/** isPraise: 1 praised, 0 not. */
public class PaiPraiseStateEvent {
    private final String id;
    private final int isPraise;

    public PaiPraiseStateEvent(String id, int isPraise) {
        this.id = id;
        this.isPraise = isPraise;
    }

    public String getId() {
        return id;
    }

    public int getIsPraise() {
        return isPraise;
    }
}
