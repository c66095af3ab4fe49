package com.zenbefen.android.library.rongim;

/** The end of an IM request; a request that answers with data sets the result before onSuccess. */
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
