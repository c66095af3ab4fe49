/*
 * Looks up colour strings under "attrs/..." keys, either in a module's map or in the global
 * `config_map`. The button background falls back to the app's colorScheme, and from there to
 * DEFAULT_MAIN_COLOR. The list background falls back to white.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** A module's colours from its attributes, the app's colour scheme where the module gives none. */
public class ModuleData {
    public static final String button_backgroundcolor = "attrs/button_backgroundcolor";
    public static final String listBackground = "attrs/listBackground";
    public static final String colorScheme = "attrs/colorScheme";
    /**
     * Used when the configuration gives no colorScheme.
     */
    public static final String DEFAULT_MAIN_COLOR = "#E8442B";

    /** The app's main colour. */
    public static int getMainColor() {
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, colorScheme, DEFAULT_MAIN_COLOR);
    }

    public static int getButtonBgColor(Map<String, String> module_data) {
        // The app's scheme is read as a raw string so it can serve as the default colour string: a
        // module without its own button colour takes the app's main colour.
        return getButtonBgColor(module_data, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, colorScheme, DEFAULT_MAIN_COLOR));
    }

    public static int getButtonBgColor(Map<String, String> module_data, String defaultColor) {
        return ConfigureUtils.getMultiColor(module_data, button_backgroundcolor, defaultColor);
    }

    public static int getListBgColor(Map<String, String> module_data) {
        // White when the module sets no list background.
        return getListBgColor(module_data, "#FFFFFF");
    }

    public static int getListBgColor(Map<String, String> module_data, String defaultColor) {
        return ConfigureUtils.getMultiColor(module_data, listBackground, defaultColor);
    }
}
