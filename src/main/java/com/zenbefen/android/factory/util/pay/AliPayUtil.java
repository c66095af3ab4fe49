// Stand-in for the factory's Alipay payment (a billing service, not rebuilt): no payment is ever
// made, every order answers unpaid, as Alipay answers one that the user cancelled.
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.util.LogUtil;

/** Loaded by name by the pages that pay (BusTicketConfirmActivity). */
public class AliPayUtil {
    private final Activity activity;

    public AliPayUtil(Activity activity) {
        this.activity = activity;
    }

    /** The order stays unpaid: the callback hears that the payment was cancelled. */
    public void goAlipay(String title, String brief, String price, String tradeNo, String notifyUrl, OrderPayCallBack callback) {
        LogUtil.d("AliPayUtil", "no payment service: " + tradeNo + " (" + price + ") stays unpaid");
        if (callback != null) activity.runOnUiThread(callback::payCancleListener);
    }
}
