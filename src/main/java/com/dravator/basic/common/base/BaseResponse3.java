package com.dravator.basic.common.base;

/**
 * Answer of the e-card services: {"success":true,"data":...}.
 */
public class BaseResponse3<T> {

    private boolean success;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
