// Stand-in for FloatWindow (yhaolpz): one floating view added to the window manager as an overlay when
// the app may draw overlays; otherwise it is kept as shown without being drawn.
package com.yhao.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    private static FloatWindow instance;

    private final Context context;
    private final View view;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final int moveType;
    private boolean showing;
    private boolean added;

    private FloatWindow(B b) {
        context = b.context;
        view = b.view;
        moveType = b.moveType;
        params.width = b.width;
        params.height = b.height;
        params.x = b.x;
        params.y = b.y;
        params.gravity = Gravity.START | Gravity.TOP;
        params.format = PixelFormat.RGBA_8888;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    /** The window last built, or null. */
    public static FloatWindow get() {
        return instance;
    }

    /** Removes the window last built; get() returns null until the next build. */
    public static void destroy() {
        if (instance != null && instance.added) {
            try {
                instance.wm().removeView(instance.view);
            } catch (RuntimeException ignored) {
            }
        }
        instance = null;
    }

    public void show() {
        showing = true;
        if (added || !Settings.canDrawOverlays(context)) {
            if (!added) Log.i("FloatWindow", "no overlay permission: window kept as shown, not drawn");
            view.setVisibility(View.VISIBLE);
            return;
        }
        try {
            wm().addView(view, params);
            added = true;
            if (moveType > 1) enableDrag();
        } catch (RuntimeException e) {
            Log.w("FloatWindow", "cannot add the float window", e);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    private WindowManager wm() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Move types above 1 let the user drag the window. */
    @SuppressLint("ClickableViewAccessibility")
    private void enableDrag() {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    params.x += (int) (e.getRawX() - lastX);
                    params.y += (int) (e.getRawY() - lastY);
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    if (added) wm().updateViewLayout(view, params);
                }
                return false;
            }
        });
    }

    /** Builds the float window; build() makes it the one that get() returns. */
    public static class B {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private int moveType;
        private boolean desktopShow;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** false: the window belongs to the app only (this stand-in shows it the same way). */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public void build() {
            if (view == null) throw new IllegalArgumentException("View has not been set!");
            // A second build replaces the first window; the library keeps windows by tag and
            // throws when a tag already in use is built again.
            destroy();
            instance = new FloatWindow(this);
        }
    }
}
