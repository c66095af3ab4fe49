package com.zenbefen.android.factory.constants;

/** Bundle keys and stored-setting keys shared by the factory's modules. */
public class Constants {
    /** Bundle: the height of the bottom menu under a module's page, in dp. */
    public static final String MENU_HEIGHT = "menu_height";
    public static final String Title = "title";
    public static final String Type = "type";
    /** Stored settings. */
    public static final String APP_THEME_SETTINGS = "app_theme_settings";
    public static final String SP_VERSION_FOR_PRIVACY = "sp_version_for_privacy_";
    public static final String SP_USER_COOKIE_CLEAR = "sp_user_cookie_clear";
    public static final String SP_NEW_HARVEST_TOKEN = "sp_new_harvest_token";
}
