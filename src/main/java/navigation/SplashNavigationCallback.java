package navigation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Restarting through the splash screen: once it has opened, the screen that asked for it closes,
 * so the app starts again from the splash.
 */
public class SplashNavigationCallback extends NavCallback {
    private final Context context;

    public SplashNavigationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
