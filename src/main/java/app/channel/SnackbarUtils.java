package app.channel;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Short messages in a bar at the bottom of the screen that holds the view. */
public class SnackbarUtils {

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** A message that asks the user to fix something, on an orange bar. */
    public static void showWarning(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(Color.parseColor("#FFF57C00"));
        snackbar.show();
    }
}
