package app.channel;

import android.view.View;
import android.view.Window;

import kotlin.jvm.functions.Function1;

/** Tells the main screen when the system bars' visibility changes (multi-window and full-screen switches). */
public final class NrrHelper {

    private NrrHelper() {
    }

    public static void observeWindowMode(Window window, Function1<Integer, Boolean> callback) {
        View decor = window.getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(callback::invoke);
    }
}
