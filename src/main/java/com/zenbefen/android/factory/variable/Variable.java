/*
 * Process-wide mutable static fields that classes read and write directly. They cover screen
 * metrics, app configuration, device ids, the signed-in user, a second live-service user, location
 * and screen-capture results. Nothing synchronises access. Until other code assigns them, a read
 * sees the defaults below.
 */
package com.zenbefen.android.factory.variable;

/**
 * The factory's global state: the screen, the app's identity and settings (from its configuration,
 * see SystemPropertyUtil), the signed-in user and the location.
 */
public class Variable {
    // screen (ScreenUtil.initScreenProperties)
    public static int WIDTH = 720;
    /**
     * Stands for a 720 by 1280 px screen at density 1.0 until the real screen is measured.
     */
    public static int HEIGHT = 1280;
    public static float DESITY = 1.0f;
    public static int LEFT_RIGHT_DISTANCE = 100;

    // the app (configuration)
    public static boolean IS_DEBUG = false;
    public static String APP_NAME = "";
    public static String APP_ID = "";
    public static String APP_VERSION_NAME = "";
    public static String PACKAGE_NAME = "";
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    public static String API_KEY = "";
    public static String CUSTOMER_ID = "";
    public static String CUSTOMER_KEY = "";
    public static String APP_LANGUAGE = "";
    public static String RONGIM_APPKEY = "";
    public static String STATCOLLECT_DOMAIN = "";
    public static String SOCKETSTATISTICURL = "";
    public static String CLOUDSTATISTICURL = "";
    public static String SEND_DATA_PLATFORM = "";
    public static String SHARE_URL_DEFAULT = "";
    public static String SHARE_Default_Link = "";
    public static String APP_THEME_URL = "";
    public static String THEME_DATA = "";
    public static String ADHUB_APPID = "";
    public static boolean IS_OPEN_ADHUB = false;
    public static boolean OPEN_PRIVACY_UPLOAD = false;
    public static String IS_FORCE_MOBILE_BIND = "";
    public static int DEFAULT_COUNT = 20;
    /**
     * MAIN_COLOR is an ARGB int with a full-alpha top byte; ACTIONBAR_ALPHA is on the 0 to 255
     * scale, where 255 is opaque.
     */
    public static int MAIN_COLOR = 0xffe8442b;
    public static int ACTIONBAR_ALPHA = 255;
    /**
     * Kept as a string, "0" by default, so comparisons must be string comparisons.
     */
    public static String HGRefreshStyle = "0";
    public static int Card_Horizontal_Space = 0;
    public static int Card_Vertical_Space = 0;
    public static int APP_CARE_STYLE = 0;
    public static String APP_CARE_CARENAME = "";
    public static String subscribe_button_title = "";
    public static String subscribed_button_title = "";
    public static boolean HAS_NEW_FONT = false;
    public static boolean HAS_INVITATIONCODE = false;
    public static boolean IS_FIRST_INSTAL = false;
    public static boolean IS_FIRST_OPEN = false;
    public static boolean NO_WIFI_NO_PIC = false;
    /**
     * Unlike most flags here, IS_RECEIVE_NOTIFY and showStatusBarInVideo start true.
     */
    public static boolean IS_RECEIVE_NOTIFY = true;
    public static boolean showStatusBarInVideo = true;

    // the device
    public static String DEVICE_TOKEN = "";
    public static String GETUI_INSTALLATIONID = "";

    // the signed-in user (Util.saveUserInfo)
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_USER_TYPE = "";
    public static String SETTING_AUTH_ID = "";
    public static boolean IS_BIND_MOBILE = false;
    public static String IS_EXIST_PASSWORD = "";
    public static String USER_IDENTIFICATION = "";
    public static String MEMBER_GOLD = "";
    public static String GOLD_OR_JIFEN = "";
    public static String NEW_HARVEST_TOKEN = "";
    public static String user_name = "";
    public static String pwd = "";
    public static String YOUZAN_ACCESS_TOKEN = "";
    public static String YOUZAN_COOKIE_KEY = "";
    public static String YOUZAN_COOKIE_VALUE = "";

    // the XingXiu live user
    public static boolean MOD_XX_IS_LOGIN = false;
    /**
     * A separate user group from the SETTING_USER_* fields; sex and receive are ints that start at
     * 0.
     */
    public static String MOD_XX_USER_ID = "";
    public static String MOD_XX_USER_NAME = "";
    public static String MOD_XX_USER_AVATAR = "";
    public static String MOD_XX_USER_MOBILE = "";
    public static int MOD_XX_USER_SEX = 0;
    public static int MOD_XX_USER_RECEIVE = 0;
    public static String MOD_XX_IM_TOKEN = "";
    public static String MOD_XX_SECRET = "";
    public static String MOD_XX_SALT = "";
    public static String MOD_XX_CURRENCY_NAME = "";
    public static String MOD_XX_CURRENCY_ICON = "";

    // location
    public static String LNG = "";
    /**
     * Coordinates are stored as strings and are empty until set.
     */
    public static String LAT = "";
    public static String CITY_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LOCATION_PROVINCE_NAME = "";
    public static String MIX8_CITY_NAME = "";

    // screen capture (live push)
    public static final int REQUEST_MEDIA_PROJECTION = 1001;
    /**
     * Hold the screen-capture request's result: CAPTUREINTENT stays null and CAPTURERESULT 0 until
     * assigned.
     */
    public static android.content.Intent CAPTUREINTENT;
    public static int CAPTURERESULT;
}
