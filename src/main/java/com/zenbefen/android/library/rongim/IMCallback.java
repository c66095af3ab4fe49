package com.zenbefen.android.library.rongim;

/** The end of an IM call: a result (set before onSuccess where the call has one) or the error. */
public abstract class IMCallback<T> {
    private T result;

    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public abstract void onSuccess();

    public abstract void onError(Exception e);
}
