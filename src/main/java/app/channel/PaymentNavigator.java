package app.channel;

import android.content.Context;
import android.util.Log;

import com.dravator.basic.common.utils.ToastUtils2;

import org.json.JSONObject;

/**
 * Stand-in for the wallet payment that a web page asks for (payOrderByWallet): no wallet service is
 * rebuilt here, so every order answers unpaid and the user is told so.
 */
public class PaymentNavigator {

    public static final PaymentNavigator instance = new PaymentNavigator();

    private static final String TAG = "PaymentNavigator";

    /** The wallet's pay-code screen for the page's order; the order stays unpaid. */
    public void openCodeScreen(Context context, JSONObject parameters) {
        String orderNo = parameters == null ? null : parameters.optString("orderNo");
        Log.i(TAG, "order " + orderNo + " unpaid: no wallet payment");
        ToastUtils2.show("支付未完成");
    }
}
