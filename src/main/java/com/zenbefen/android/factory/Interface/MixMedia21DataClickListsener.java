package com.zenbefen.android.factory.Interface;

/** A row of one of mix media 21's side lists (a day, a column) was picked; the row's item is handed on. */
public interface MixMedia21DataClickListsener {
    void click(Object object);
}
