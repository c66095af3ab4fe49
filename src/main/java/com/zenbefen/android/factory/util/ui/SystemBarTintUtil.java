package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** The status bar over the factory's pages: tinted as the page's title bar, with dark or light icons. */
public class SystemBarTintUtil {

    /** Tints the status bar with the module's title bar colour (or the given colour when not 0). */
    public static SystemBarTintManager initBarFragmentForLollipop(Activity activity, int color, ViewGroup root,
                                                                  Map<String, String> module_data, HogeActionBar actionBar) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        SystemBarTintManager manager = new SystemBarTintManager(activity);
        if (color == 0) {
            color = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
        }
        manager.setStatusBarTintColor(color);
        return manager;
    }

    /** Dark icons on the status bar (for a light bar). */
    public static void StatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons on the status bar (for a dark bar). */
    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
