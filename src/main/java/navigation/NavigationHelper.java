package navigation;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.NewsJumpHelper;

/** Where the web pages send the user: a redirect after login, the points mall. */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /** Loads the redirect address in the page itself. */
    public static void handleRedirect(Context context, String url, Consumer<String> loader) {
        if (!TextUtils.isEmpty(url)) loader.accept(url);
    }

    /** The points mall: its address is the "url" of the page's parameters. */
    public static void openDuiba(Context context, String params) {
        if (TextUtils.isEmpty(params)) return;
        try {
            JSONObject json = new JSONObject(params);
            JSONObject parameters = json.optJSONObject("parameters");
            String url = (parameters != null ? parameters : json).optString("url");
            if (!TextUtils.isEmpty(url)) NewsJumpHelper.openUrl(context, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
