package launch.factory;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Rect;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A stand-in for the device's soft keyboard at the factory's start (robolectric.properties of this
 * package names it): while the app has asked the input method to show, the keyboard covers the
 * lower two fifths of the display's frame, which a window's visible frame is read from here, so
 * that pages which watch that frame for the keyboard (the XingXiu room's chat box) keep their
 * input open, as on a device.
 */
@Implements(Display.class)
public class SoftKeyboard extends ShadowDisplay {

    @RealObject
    private Display display;

    @Implementation
    protected void getRectSize(Rect outRect) {
        reflector(DisplayReflector.class, display).getRectSize(outRect);
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        if (((ShadowInputMethodManager) Shadow.extract(imm)).isSoftInputVisible()) {
            outRect.bottom -= outRect.height() * 2 / 5;
        }
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getRectSize(Rect outRect);
    }
}
