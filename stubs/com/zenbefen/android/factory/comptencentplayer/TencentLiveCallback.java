// Stand-in for the Tencent live pusher component: the end of a push step, with a result where it has one.
package com.zenbefen.android.factory.comptencentplayer;

public abstract class TencentLiveCallback<T> {
    private Object result;

    /** What the step gave (the room and push URL of a started live). */
    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public abstract void onSuccess();

    public abstract void onError(Exception e);

    /** The stream broke off (the pusher's event code). */
    public void onStreamError(int what) {
    }
}
