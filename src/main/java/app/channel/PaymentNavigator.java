package app.channel;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/** A web page's wallet payment: the order's payment page ("url" of the parameters) opens in the web screen. */
public final class PaymentNavigator {

    public static final PaymentNavigator instance = new PaymentNavigator();

    private PaymentNavigator() {
    }

    public void openCodeScreen(Context context, JSONObject parameters) {
        String url = parameters == null ? null : parameters.optString("url");
        if (!TextUtils.isEmpty(url)) NewsJumpHelper.openUrl(context, url);
    }
}
