package com.zenbefen.android.factory.comp.interfaces;

/** The answer of an activity put's action (a red packet's lottery). */
public interface ClickResultCallback<T> {
    void success(T result);

    void failed(String error);
}
