package com.zenbefen.android.factory.interfaces;

/**
 * Told of a tap on a list's row: by its position, its item, or both. Each form does nothing until a
 * listener overrides the ones its list calls; the form with both hands on to the other two.
 */
public class OnItemClickListener {
    /** The position of the item in the list. */
    public void setOnItemClickListener(int position) {
    }

    public void setOnItemClickListener(Object item) {
    }

    /** The item with its position in the list. */
    public void setOnItemClickListener(int position, Object item) {
        setOnItemClickListener(position);
        setOnItemClickListener(item);
    }
}
