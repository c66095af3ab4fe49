package com.zenbefen.android.factory.interfaces;

/** The answer of an asynchronous step. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    default void onError(T error) {
    }
}
