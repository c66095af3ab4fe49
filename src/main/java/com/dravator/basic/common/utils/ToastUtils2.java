/*
 * Shows toasts through the application context from any thread. Every public variant ends in the
 * private show(text, duration), which drops empty text and runs the toast on the main thread.
 */
package com.dravator.basic.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 全局 Toast：任何线程都可调用，总在主线程显示；空文本不显示。
 */
public class ToastUtils2 {

    /**
     * A Handler bound to the main looper, so tasks posted from background threads run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The resource is resolved to a string before show, so an empty string resource shows
        // nothing.
        show(Utils.getApp().getString(resId));
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    /**
     * Longer hints, such as why a permission is needed, stay on screen longer.
     */
    public static void showHint(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable task = () -> Toast.makeText(Utils.getApp(), text, duration).show();
        // On the main thread the toast shows at once. Any other thread, including one with its own
        // looper, posts the task to MAIN instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
