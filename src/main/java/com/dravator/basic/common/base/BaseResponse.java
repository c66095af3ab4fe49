package com.dravator.basic.common.base;

/**
 * Body of a request whose answer is only a status: {"code":200,"msg":"..."}.
 */
public class BaseResponse {

    public int code;
    public String msg;
}
