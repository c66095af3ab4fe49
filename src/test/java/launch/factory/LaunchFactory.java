package launch.factory;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import launch.LaunchApp;

/**
 * The module factory's start: LaunchApp under the factory's Application, which
 * robolectric.properties of this package names (one manifest holds only the news client's), and
 * the factory's launcher; -Dsign=<sign> opens that module as a link into the app (factory://sign).
 */
public class LaunchFactory extends LaunchApp {

    @Override
    protected Intent launcher(Application app) {
        String sign = System.getProperty("sign", "");
        Intent intent = sign.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse("factory://" + sign));
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.name.startsWith("com.zenbefen.")) return intent.setClassName(app, info.activityInfo.name);
        }
        return null;
    }
}
