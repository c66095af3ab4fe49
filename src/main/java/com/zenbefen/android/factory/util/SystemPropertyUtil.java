/*
 * Copies settings from the configuration map ConfigureUtils.config_map into the static fields of
 * Variable and ThirdPlatVariable, each with a fallback for a missing key. It also reads the
 * notification switch from the stored preferences. The map is read as it stands when
 * initSystemProperties runs, so values loaded into it later reach the globals only if the method
 * is called again.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/** Sets the app's globals (Variable, ThirdPlatVariable) from the configuration and the stored settings. */
public class SystemPropertyUtil {

    public static void initSystemProperties(Context context, SharedPreferenceService sp) {
        Map<String, String> config = ConfigureUtils.config_map;
        // When the configuration has no "app_name", the launcher label of the installed package is
        // used.
        Variable.APP_NAME = ConfigureUtils.getMultiValue(config, "app_name", Util.getProgramName(context));
        Variable.ANDROID_ID = ConfigureUtils.getMultiValue(config, "appid", "");
        Variable.ANDROID_KEY = ConfigureUtils.getMultiValue(config, "appkey", "");
        // APP_ID and ANDROID_ID end up holding the same configured "appid" string.
        Variable.APP_ID = Variable.ANDROID_ID;
        Variable.CUSTOMER_ID = ConfigureUtils.getMultiValue(config, "customer_id", "");
        Variable.CUSTOMER_KEY = ConfigureUtils.getMultiValue(config, "customer_key", "");
        Variable.PACKAGE_NAME = context.getPackageName();
        // Falls back to the installed versionName, which Util.getVersionName gives as "" when it
        // cannot be read.
        Variable.APP_VERSION_NAME = ConfigureUtils.getMultiValue(config, "version", Util.getVersionName(context));
        Variable.MAIN_COLOR = ConfigureUtils.getMultiColor(config, "attrs/colorScheme", "#E8442B");
        // DEFAULT_COUNT's current value is the fallback, so a missing key leaves that field as it
        // was.
        Variable.DEFAULT_COUNT = ConfigureUtils.getMultiNum(config, "attrs/defaultCount", Variable.DEFAULT_COUNT);
        Variable.IS_FORCE_MOBILE_BIND = ConfigureUtils.getMultiValue(config, "attrs/forceBindMobile", "");
        Variable.SHARE_URL_DEFAULT = ConfigureUtils.getMultiValue(config, "baseset/share_url", "");
        // Both share fields hold the same configured share url after this line. Assigning either
        // one later does not change the other.
        Variable.SHARE_Default_Link = Variable.SHARE_URL_DEFAULT;
        Variable.STATCOLLECT_DOMAIN = ConfigureUtils.getMultiValue(config, "baseset/statcollect_domain", "");
        Variable.RONGIM_APPKEY = ConfigureUtils.getMultiValue(config, "thirdparty/rongim/appkey", "");
        // The whole "thirdparty" key is read here, beside the slash-separated keys below that
        // getMultiValue resolves for single values.
        ThirdPlatVariable.THIRD_PARTY_CONFIG = ConfigureUtils.getMultiValue(config, "thirdparty", "");
        ThirdPlatVariable.WEIXIN_APP_ID = ConfigureUtils.getMultiValue(config, "thirdparty/weixin/appid", "");
        ThirdPlatVariable.SINA_SUNSUMER_KEY = ConfigureUtils.getMultiValue(config, "thirdparty/sina/appkey", "");
        ThirdPlatVariable.SINA_REDIRECT_URL = ConfigureUtils.getMultiValue(config, "thirdparty/sina/redirect_url", "");
        ThirdPlatVariable.GEYAN_APPID = ConfigureUtils.getMultiValue(config, "thirdparty/geyan/appid", "");
        ThirdPlatVariable.GEYAN_APPKEY = ConfigureUtils.getMultiValue(config, "thirdparty/geyan/appkey", "");
        ThirdPlatVariable.YOUZAN_APPID = ConfigureUtils.getMultiValue(config, "thirdparty/youzan/appid", "");
        // Defaults to true when never stored; UserSettingUtil.setPushSwitcher2 writes this same
        // "is_receive_notify" key whenever the push switch changes.
        Variable.IS_RECEIVE_NOTIFY = sp.get("is_receive_notify", true);
    }
}
