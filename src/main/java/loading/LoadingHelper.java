/*
 * Keeps at most one ProgressDialog in a static field. showLoading first closes any dialog still
 * held, then builds a new one unless the activity is null or finishing. Outside taps never cancel
 * it; the back key cancels it only when cancelable is true, and then onCancel runs. dismiss is
 * another name for dismissLoading.
 */
package loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/** One loading dialog at a time, shown over an activity. */
public class LoadingHelper {

    private static ProgressDialog dialog;

    public static void showLoading(Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        // This runs before the activity check, so a call with a finishing activity still closes
        // the old dialog and leaves none.
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
    }

    /** Safe from any thread: the dialog is closed on its activity's main thread. */
    public static void dismissLoading() {
        final ProgressDialog d = dialog;
        // The field is cleared at once, so a following showLoading can store its new dialog while
        // this one is still closing.
        dialog = null;
        if (d != null && d.isShowing()) {
            Activity owner = d.getOwnerActivity();
            Runnable close = () -> {
                if (d.isShowing()) {
                    d.dismiss();
                }
            };
            if (owner != null) {
                owner.runOnUiThread(close);
            } else {
                // Used when the dialog has no owner activity; the close is posted to the dialog's
                // own decor view instead.
                d.getWindow().getDecorView().post(close);
            }
        }
    }

    public static void dismiss() {
        dismissLoading();
    }
}
