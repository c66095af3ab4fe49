/*
 * Opens a WeChat mini program through the WeChat open SDK. It builds a launch request from the
 * given original ID, page path and type, and sends it with the API held by WxApiManager.
 * launchMiniProgram uses the shared defaultMiniProgramType, which is 0 until something assigns it.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * @description: 微信小程序启动
 */
public class WxMiniProgramUtils {

    /**
     * 默认的小程序类型
     */
    public static int defaultMiniProgramType;

    /**
     * 点击跳转
     */
    public static void launchMiniProgram(Context context, String miniprogramUserName, String path) {
        launchMiniProgramWithType(context, miniprogramUserName, path, defaultMiniProgramType);
    }

    /**
     * 点击跳转具体类型的WxMiniProgram
     *
     * @param context             context
     * @param miniprogramUserName 微信原始ID
     * @param path                小程序页面路径
     * @param miniprogramType     小程序类型
     */
    public static void launchMiniProgramWithType(Context context, String miniprogramUserName, String path, int miniprogramType) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //原始ID
        req.userName = miniprogramUserName;
        //小程序页面路径
        req.path = TextUtils.isEmpty(path) ? "" : path;
        //小程序类型
        req.miniprogramType = miniprogramType;
        IWXAPI api = WxApiManager.getInstance().getApi();
        // Without an API nothing is sent and the user is shown nothing.
        if (api != null) {
            boolean success = api.sendReq(req);
            // When sending fails, the toast only appears if the WeChat package is not installed;
            // any other failure is silent.
            if (!success) {
                if (!DensityUtils.isAppInstalled(context, "com.tencent.mm")) {
                    ToastUtils2.show("尚未安装微信，请先安装微信");
                }
            }
        }
    }
}
