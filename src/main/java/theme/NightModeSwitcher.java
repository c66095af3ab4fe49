package theme;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

/** Switches the app between night and day themes; open screens are recreated in the new one. */
public class NightModeSwitcher {

    public static void switchMode(Activity activity, boolean nightMode) {
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
