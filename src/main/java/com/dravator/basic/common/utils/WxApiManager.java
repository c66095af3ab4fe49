package com.dravator.basic.common.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 持有应用启动时注册的微信 API 实例。
 */
public class WxApiManager {

    private static final WxApiManager INSTANCE = new WxApiManager();

    private IWXAPI wxApi;

    public static WxApiManager getInstance() {
        return INSTANCE;
    }

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    /**
     * Null until the app has registered with WeChat.
     */
    public IWXAPI getWxApi() {
        return wxApi;
    }

    public IWXAPI getApi() {
        return wxApi;
    }
}
