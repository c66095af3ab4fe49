package com.zenbefen.android.factory.interfaces;

/** A list's item was tapped: the item is handed on; override to act on it. */
public abstract class OnItemClickListener {
    public void setOnItemClickListener(Object object) {
    }

    /** The item with its position in the list. */
    public void setOnItemClickListener(int position, Object object) {
        setOnItemClickListener(position);
        setOnItemClickListener(object);
    }

    /** The position of the item in the list. */
    public void setOnItemClickListener(int position) {
    }
}
