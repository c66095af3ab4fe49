package com.zenbefen.android.factory.interfaces;

/**
 * Told of a tap on a list's row: by its position, its item, or both. Each form does nothing until a
 * listener overrides the ones its list calls.
 */
public class OnItemClickListener {
    public void setOnItemClickListener(int position) {
    }

    public void setOnItemClickListener(Object item) {
    }

    public void setOnItemClickListener(int position, Object item) {
    }
}
