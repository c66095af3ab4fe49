package com.dravator.basic.common.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * @description: 沉浸式状态栏及底部弹窗窗口设置
 */
public final class DialogUtils {

    private static final DialogUtils INSTANCE = new DialogUtils();

    private WeakReference<Window> dialogWindow = new WeakReference<>(null);

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * From Android 6 the status bar icons can turn dark, so content may be drawn under a
     * transparent status bar.
     */
    public boolean isImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Transparent status bar with the window's content laid out beneath it.
     */
    public void setImmersive(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Makes a share dialog's window immersive too and remembers it for isDialogShowing.
     */
    public void setupWindow(Window window) {
        setImmersive(window);
        dialogWindow = new WeakReference<>(window);
    }

    /**
     * Whether the last window given to setupWindow is on screen.
     */
    public boolean isDialogShowing() {
        Window window = dialogWindow.get();
        return window != null && window.peekDecorView() != null && window.peekDecorView().isAttachedToWindow();
    }
}
