package com.dravator.basic.common.base;

/**
 * Status answer of the user actions (follow, logout, send code, modify user info).
 */
public class CommonResponse extends BaseResponse {
}
