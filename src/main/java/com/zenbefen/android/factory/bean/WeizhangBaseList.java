package com.zenbefen.android.factory.bean;

/** A traffic violation api answer: its result (the base data, or a province's cities). */
public class WeizhangBaseList<T> {
    private T result;

    public T getResult() { return result; }
    public void setResult(T result) { this.result = result; }
}
