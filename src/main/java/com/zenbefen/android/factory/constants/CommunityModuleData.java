package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** The community module's settings. */
public class CommunityModuleData extends ModuleData {

    /** The lists' background ("attrs/listBackground"), else the default colour. */
    public static int getListBgColor(Map<String, String> module_data, String defaultColor) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", defaultColor);
    }
}
