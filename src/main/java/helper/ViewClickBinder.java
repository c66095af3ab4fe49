package helper;

import android.view.View;

import com.blankj.utilcode.util.ClickUtils;

/** Binds a tap on a view: a second tap soon after the first is dropped. */
public final class ViewClickBinder {

    private ViewClickBinder() {
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        ClickUtils.applySingleDebouncing(view, listener);
    }
}
