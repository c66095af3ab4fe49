/*
 * Wraps the FloatWindow library's window. The Builder passes view, size, position, drag mode and
 * desktop flag to FloatWindow.with. Its show() builds and shows that window, then stores a new
 * instance around the builder's view in the static field. isShowing and hideAll read only that
 * stored instance, so they see nothing before the first show(). hide() changes only the view's
 * visibility and never touches the FloatWindow itself.
 */
package floating;

import android.content.Context;
import android.view.View;

import com.yhao.floatwindow.FloatWindow;

/**
 * The app's one floating window (the small player): built through FloatWindow, shown, hidden and
 * told about.
 */
public class AppStateUtils {

    /**
     * Set only by Builder.show() and never cleared here, so after hide() it still holds the hidden
     * view.
     */
    private static AppStateUtils instance;
    private final View view;

    private AppStateUtils(View view) {
        this.view = view;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The window last shown, or null. */
    public static AppStateUtils getInstance() {
        return instance;
    }

    public static boolean isShowing() {
        // All four must hold: a window was shown, its view is VISIBLE (hide() makes it GONE),
        // FloatWindow.get() returns a window, and that window reports showing.
        return instance != null && instance.view.getVisibility() == View.VISIBLE && FloatWindow.get() != null && FloatWindow.get().isShowing();
    }

    public static void hideAll() {
        if (instance != null) {
            instance.hide();
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public static class Builder {
        private final FloatWindow.B window;
        private View view;

        Builder(Context context) {
            window = FloatWindow.with(context);
        }

        public Builder setView(View view) {
            this.view = view;
            window.setView(view);
            return this;
        }

        public Builder setWidth(int width) {
            window.setWidth(width);
            return this;
        }

        public Builder setHeight(int height) {
            window.setHeight(height);
            return this;
        }

        public Builder setX(int x) {
            window.setX(x);
            return this;
        }

        public Builder setY(int y) {
            window.setY(y);
            return this;
        }

        /** 2 and above: the user can drag it. */
        public Builder setMode(int mode) {
            window.setMoveType(mode);
            return this;
        }

        /** false: it stays on the app's screens only. */
        public Builder setAutoHide(boolean autoHide) {
            // The flag is inverted: autoHide true calls setDesktopShow(false), and autoHide false
            // calls setDesktopShow(true).
            window.setDesktopShow(!autoHide);
            return this;
        }

        public void show() {
            // build() runs first so that FloatWindow.get() has a built window to show; instance is
            // set last, so isShowing stays false until here.
            window.build();
            FloatWindow.get().show();
            instance = new AppStateUtils(view);
        }
    }
}
