package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;

import java.util.Map;

/** The factory's components by kind. */
public class CompUtil {
    /** The web component (the system WebView here; no X5 kernel). */
    public static CompWebBase getX5WebView(Context context) {
        return new CompWebBase(context);
    }

    /**
     * The slider of the style that the module names (attrs/CompSlider/compUIStyleUniqueid, class
     * comp.&lt;style&gt;View), or null when the build has no such style.
     */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> moduleData) {
        String style = ConfigureUtils.getMultiValue(moduleData, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle23");
        try {
            return (SliderImageViewBase) Class.forName("com.zenbefen.android.factory.comp." + style + "View")
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
